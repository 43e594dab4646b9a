/*
 * Drives four chained spinners (format, then constructor, model, capacity) and fills three text
 * views with the readings for the chosen battery. Each spinner's listener stores its choice in a
 * field and rebuilds the next spinner's adapter, and the new selection there carries the chain
 * down to displayDatas. The format string picks one of five BatteryObjectManager fields through
 * getBOM. Those managers are filled by the ReadRessources task. The context from onAttach is
 * needed before onCreateView builds any adapter.
 */
package entertainment.app.factory.boostmyvape2.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.BatteryObjectManager;
import entertainment.app.factory.boostmyvape2.BatteryRessourcesManager;
import entertainment.app.factory.boostmyvape2.R;

public class MoochFragment extends Fragment {

    /**
     * Set in onAttach and passed to every ArrayAdapter this class builds.
     */
    private Context context = null;
    private Spinner spinFormat = null, spinConstructor = null, spinModel = null, spinCapacity = null;
    private TextView constructeurCourant = null, moochCourantContinu = null, moochTestedCapacity = null;
    /**
     * Stays null until the first onCreateView and doubles as the guard that starts loading only
     * once per fragment instance.
     */
    private String[] batterysFormat = null;


    /**
     * One manager per format. They are written by ReadRessources off the UI thread and read by the
     * adapter builders and displayDatas on the UI thread.
     */
    private BatteryObjectManager bom18350 = new BatteryObjectManager();
    private BatteryObjectManager bom18650 = new BatteryObjectManager();
    private BatteryObjectManager bom20650 = new BatteryObjectManager();
    private BatteryObjectManager bom20700 = new BatteryObjectManager();
    private BatteryObjectManager bom21700 = new BatteryObjectManager();

    /**
     * The spinner listeners set these four fields, and onPostExecute also sets the format. The
     * builders below read them, so the capacity list depends on both constructorSelected and
     * modelSelected being current.
     */
    private String batteryFormatSelected = null;
    private String constructorSelected = null;
    private String modelSelected = null;
    private String capacitySelected = null;

    public MoochFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_mooch, container, false);

        if(batterysFormat == null)
        {
            batterysFormat = BatteryRessourcesManager.getBatterysFormat();
            // Runs only on the first view creation, since batterysFormat stays set afterwards. The
            // five managers fill on a background thread while the spinners may already be in use;
            // once they are full, the task rebuilds the chain for the format then picked.
            new ReadRessources().execute();
        }

        constructeurCourant = (TextView)v.findViewById(R.id.mooch_constructeur_courant_txt);
        moochCourantContinu = (TextView)v.findViewById(R.id.mooch_test_courant_continu_txt);
        moochTestedCapacity = (TextView)v.findViewById(R.id.mooch_test_capacite_txt);

        spinFormat = (Spinner)v.findViewById(R.id.mooch_spinner_format);
        spinConstructor = (Spinner)v.findViewById(R.id.mooch_spinner_constructor);
        spinModel = (Spinner)v.findViewById(R.id.mooch_spinner_model);
        spinCapacity = (Spinner)v.findViewById(R.id.mooch_spinner_capacity);

        setSpinnerBatterysFormatAdapter();

        spinFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The text of the item is kept rather than the position, and getBOM matches it
                // against its five format strings.
                batteryFormatSelected = spinFormat.getSelectedItem().toString();
                setSpinnerConstructorAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spinConstructor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                constructorSelected = spinConstructor.getSelectedItem().toString();
                // Changing the constructor rebuilds only the model list. The capacity list and
                // readings refresh when the model spinner reports its new selection.
                setSpinnerModelAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spinModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                modelSelected = spinModel.getSelectedItem().toString();
                setSpinnerCapacityAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spinCapacity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                capacitySelected = spinCapacity.getSelectedItem().toString();
                // This is the end of the chain and the only listener that updates the text views.
                displayDatas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        return v;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Maps the selected format to its manager, for example "20700" to bom20700. Any other string
     * clears the lower spinners and readings, then returns null so every caller stops early.
     */
    private BatteryObjectManager getBOM()
    {
        if(batteryFormatSelected.equals("18350"))
        {
            return bom18350;
        }
        else if(batteryFormatSelected.equals("18650"))
        {
            return bom18650;
        }
        else if(batteryFormatSelected.equals("20650"))
        {
            return bom20650;
        }
        else if(batteryFormatSelected.equals("20700"))
        {
            return bom20700;
        }
        else if(batteryFormatSelected.equals("21700"))
        {
            return bom21700;
        }
        disableAllSpinners();
        return null;
    }

    /**
     * Leaves spinFormat untouched so another format can still be picked. The readings are reset to
     * "0 A", "0 A" and "0 mAh".
     */
    private void disableAllSpinners()
    {
        spinConstructor.setAdapter(null);
        spinConstructor.setClickable(false);
        spinModel.setAdapter(null);
        spinModel.setClickable(false);
        spinCapacity.setAdapter(null);
        spinCapacity.setClickable(false);

        constructeurCourant.setText("0 A");
        moochCourantContinu.setText("0 A");
        moochTestedCapacity.setText("0 mAh");
    }

    private void setSpinnerBatterysFormatAdapter()
    {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.layout_spinner, batterysFormat);
        spinFormat.setAdapter(spinnerArrayAdapter);
    }


    /**
     * Lists the constructors of the current format. setClickable(true) undoes disableAllSpinners
     * once a known format is selected again.
     */
    private void setSpinnerConstructorAdapter()
    {
        BatteryObjectManager bom = getBOM();
        if(bom == null)
        {
            return;
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.layout_spinner, bom.getSpinnableConstructors());
        spinConstructor.setAdapter(spinnerArrayAdapter);
        spinConstructor.setClickable(true);
    }

    private void setSpinnerModelAdapter()
    {
        BatteryObjectManager bom = getBOM();
        if(bom == null)
        {
            return;
        }
        // Models are filtered by the constructor stored by the constructor spinner's listener.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.layout_spinner, bom.getSpinnableModelFromConstructor(constructorSelected));
        spinModel.setAdapter(spinnerArrayAdapter);
        spinModel.setClickable(true);
    }


    private void setSpinnerCapacityAdapter()
    {
        BatteryObjectManager bom = getBOM();
        if(bom == null)
        {
            return;
        }
        // Capacities are looked up with both constructor and model, so a model name is only
        // matched within its constructor.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                R.layout.layout_spinner, bom.getSpinnableCapacityFromModel(constructorSelected, modelSelected));
        spinCapacity.setAdapter(spinnerArrayAdapter);
        spinCapacity.setClickable(true);
    }

    private void displayDatas()
    {
        BatteryObjectManager bom = getBOM();
        if(bom == null)
        {
            return;
        }
        // The three strings go to the constructor current, the continuous current and the tested
        // capacity views in that order. With a null result the views keep whatever they showed
        // before.
        String[] currents = bom.getCurrents(constructorSelected, modelSelected, capacitySelected);
        if(currents == null)
        {
            return;
        }
        constructeurCourant.setText(currents[0]);
        moochCourantContinu.setText(currents[1]);
        moochTestedCapacity.setText(currents[2]);
    }

    /**
     * Loads the five formats one after another. publishProgress labels each format before its
     * entries are added.
     */
    private class ReadRessources extends AsyncTask<Void, String, Void>
    {
        /**
         * Built when the task object is created, on the calling thread, from the fragment's
         * context at that moment.
         */
        private BatteryRessourcesManager bat = new BatteryRessourcesManager(MoochFragment.this.getContext());
        public ReadRessources() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // One try covers all five loops, so an exception stops every later format. If the
            // 20650 base throws, 18350 and 18650 stay full, 20650 may be partly filled, and 20700
            // and 21700 stay empty.
            try
            {
                publishProgress("18350");
                // Each entry is a String array that addEntry files under its constructor, model
                // and capacity for later lookups.
                for(String[] b : bat.get18350Base())
                {
                    bom18350.addEntry(b);
                }

                publishProgress("18650");
                for(String[] b : bat.get18650Base())
                {
                    bom18650.addEntry(b);
                }

                publishProgress("20650");
                for(String[] b : bat.get20650Base())
                {
                    bom20650.addEntry(b);
                }

                publishProgress("20700");
                for(String[] b : bat.get20700Base())
                {
                    bom20700.addEntry(b);
                }

                publishProgress("21700");
                for(String[] b : bat.get21700Base())
                {
                    bom21700.addEntry(b);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The result type is Void, so null is the only value to return.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // Runs on the UI thread even after a caught exception, so whatever was loaded becomes
            // visible. The spinner is read again instead of trusting the field, because a
            // selection made before loading finished is what should be shown.
            batteryFormatSelected = spinFormat.getSelectedItem().toString();
            setSpinnerConstructorAdapter();
        }
    }
}
