/*
 * Reads semicolon-separated battery tables from raw resources, one table per cell size, and offers
 * static getters that turn one split line into display text. Field 0 is the name, split at its
 * first space into maker and model. Fields 1 to 4 are capacity, tested capacity, maker current and
 * tested continuous current. A literal "0" in any of these four fields is shown as "-".
 */
package entertainment.app.factory.boostmyvape2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BatteryRessourcesManager 
{
    private Context context;

    public BatteryRessourcesManager(Context context) 
    {
        this.context = context;
    }

    public List<String[]> get18350Base() 
    {
        return  parseRessourceFile(R.raw.b18350);
    }
    
    public List<String[]> get18650Base()
    {
        return  parseRessourceFile(R.raw.b18650);
    }

    public List<String[]> get20650Base()
    {
        return  parseRessourceFile(R.raw.b20650);
    }

    public List<String[]> get20700Base()
    {
        return  parseRessourceFile(R.raw.b20700);
    }

    public List<String[]> get21700Base()
    {
        return  parseRessourceFile(R.raw.b21700);
    }
    
    static public String[] getBatterysFormat() 
    {
        // Entry 0 is a single space placed before the five sizes.
        return new String[]{" ", "18350", "18650", "20650", "20700", "21700"};
    }

    static public String getConstructor(String[] stringLine) 
    {
        int index = stringLine[0].indexOf(" ");
        if (index == -1)
            return stringLine[0];
        else
            return stringLine[0].substring(0, index);
    }

    /**
     * The model keeps the space it starts at, so "ab cd" gives " cd"; a name with no space gives
     * the placeholder.
     */
    static public String getModel(String[] stringLine) 
    {
        if (stringLine[0].indexOf(" ") == -1)
            return "[no name]";
        else
            return stringLine[0].substring(stringLine[0].indexOf(" "));
    }
    
    /**
     * Unlike the three getters below, the capacity getter appends no unit.
     */
    static public String getCapacity(String[] stringLine)
    {
        if (stringLine[1].equals("0"))
            return "-";
        else
            return stringLine[1];
    }

    static public String getTestedCapacity(String[] stringLine)
    {
        if (stringLine[2].equals("0"))
            return "-";
        else
            return stringLine[2]+" mAh";
    }

    static public String getConstructorCurrent(String[] stringLine)
    {
        if (stringLine[3].equals("0"))
            return "-";
        else
            return stringLine[3]+" A";
    }

    static public String getTestedContinousCurrent(String[] stringLine)
    {
        if (stringLine[4].equals("0"))
            return "-";
        else
            return stringLine[4]+" A";
    }
    
    /**
     * Each line becomes one String[] through split(";"), which drops trailing empty fields, so a
     * line such as 1;2;;; yields only two entries. Any exception while reading is printed and the
     * lines read so far are returned, so the result can be partial or empty. The reader decodes
     * with the platform default charset.
     */
    private List<String[]> parseRessourceFile(int resourceId) 
    {
        List<String[]> stringList = new ArrayList<String[]>();
        try 
        {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) 
            {
                System.out.println(line);
                stringList.add(line.split(";"));
            }
            reader.close();
            inputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return stringList;
    }
}
