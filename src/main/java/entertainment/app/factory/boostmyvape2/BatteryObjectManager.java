/*
 * Holds battery records built from parsed resource lines and answers the cascading choices of a
 * picker. The order is makers, then the models of a maker, then the capacities of a model, then
 * the current and tested figures of one exact battery. addEntry converts each String[] line
 * through the static getters of BatteryRessourcesManager, so entries hold the display text those
 * getters return, such as "-" for zero values. Lists come back sorted in String order.
 */
package entertainment.app.factory.boostmyvape2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatteryObjectManager {
    private List<Battery> batteryList = null;
    
    public BatteryObjectManager()
    {
        batteryList = new ArrayList<Battery>();
    }

    private class Battery
    {
        public String constructor;
        public String model;
        public String capacity;
        public String testedCapacity;
        public String constructorCurrent;
        public String testedContinuousCurrent;
    }
    
    /**
     * The line must have at least five fields, since the getters read indexes 0 to 4.
     */
    public void addEntry(String[] lineToAdd) {
        Battery b = new Battery();
        b.constructor = BatteryRessourcesManager.getConstructor(lineToAdd);
        b.model       = BatteryRessourcesManager.getModel(lineToAdd);
        b.capacity    = BatteryRessourcesManager.getCapacity(lineToAdd);
        b.testedCapacity = BatteryRessourcesManager.getTestedCapacity(lineToAdd);
        b.constructorCurrent = BatteryRessourcesManager.getConstructorCurrent(lineToAdd);
        b.testedContinuousCurrent = BatteryRessourcesManager.getTestedContinousCurrent(lineToAdd);
        batteryList.add(b);
    }
    
    /**
     * Duplicate makers are dropped with a linear contains check before sorting.
     */
    public String[] getSpinnableConstructors() 
    {
        List<String> list = new ArrayList<String>();
        for (Battery b : batteryList)
        {
            if (!list.contains(b.constructor))
                list.add(b.constructor);
        }
        Collections.sort(list);
        return list.toArray(new String[list.size()]);
    }
    
    public String[] getSpinnableModelFromConstructor(String constructorName)
    {
        List<String> list = new ArrayList<String>();
        for (Battery b : batteryList)
        {
            if (b.constructor.equals(constructorName))
                list.add(b.model);
       }
        // A HashSet removes duplicate models but loses their order, and the sort after it restores
        // a fixed order.
        Set<String> mySet = new HashSet<String>();
        mySet.addAll(list);
        list.clear();
        list.addAll(mySet);
        Collections.sort(list);
        return list.toArray(new String[list.size()]);
    }

    public String[] getSpinnableCapacityFromModel(String constructorName, String modelName) 
    {
        List<String> list = new ArrayList<String>();
        for (Battery b : batteryList)
        {
            if (b.constructor.equals(constructorName) && b.model.equals(modelName))
                list.add(b.capacity);
        }
        // Capacities are not deduplicated. The String sort puts "3000" before "900" and "-" before
        // any digit.
        Collections.sort(list);
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns the first match in insertion order as maker current, tested continuous current and
     * tested capacity, or null when no entry matches all three keys.
     */
    public String[] getCurrents(String constructorName, String modelName, String capacity)
    {
        for (Battery b : batteryList)
        {
            if (b.constructor.equals(constructorName) && b.model.equals(modelName) && b.capacity.equals(capacity))
                return new String[]{b.constructorCurrent, b.testedContinuousCurrent, b.testedCapacity};
        }
        return null;
    }
}
