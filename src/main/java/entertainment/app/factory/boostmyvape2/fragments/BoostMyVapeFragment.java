/*
 * Screen that takes a booster strength plus a target strength, quantity and flavour amount. On
 * valid, it hands them as raw text to a new BoostMyVape, which performs the calculation. Reset
 * clears the four inputs and writes 0 into the flavour, neutral base and booster result labels.
 */
package entertainment.app.factory.boostmyvape2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.BoostMyVape;
import entertainment.app.factory.boostmyvape2.R;

public class BoostMyVapeFragment extends Fragment {

    private EditText boosterTaux;
    private EditText finalQuantity;
    private EditText finalTaux;
    private EditText finalFlavor;
    private Button reset;
    private Button valid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INFLATE VIEW
        final View fragment = inflater.inflate(R.layout.fragment_diy_booster, container, false);

        // ASSOCIATE XML VIEWS
        boosterTaux = (EditText) fragment.findViewById(R.id.booster_taux);
        // This gives the booster field initial focus, so typing starts there.
        boosterTaux.requestFocus();
        finalQuantity = (EditText) fragment.findViewById(R.id.juice_ml);
        finalTaux = (EditText) fragment.findViewById(R.id.juice_taux);
        finalFlavor = (EditText) fragment.findViewById(R.id.juice_concentré);
        reset = (Button) fragment.findViewById(R.id.reset);
        valid = (Button) fragment.findViewById(R.id.valid);


        // PRESS RESET
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boosterTaux.setText("");
                finalQuantity.setText("");
                finalTaux.setText("");
                finalFlavor.setText("");

                // Result labels are looked up on each reset rather than kept as fields; the final
                // root view captured by the listener makes this possible.
                TextView mlFlavor = (TextView)fragment.findViewById(R.id.dialog_id_ml_arome);
                mlFlavor.setText("0");
                TextView mlBase = (TextView)fragment.findViewById(R.id.dialog_id_ml_base_neutre);
                mlBase.setText("0");
                TextView mlBooster = (TextView)fragment.findViewById(R.id.dialog_id_ml_booster);
                mlBooster.setText("0");
            }
        });

        // PRESS VALID

        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no try/catch here, so these BoostMyVape calls declare no checked
                // exceptions. A new instance per press keeps presses independent.
                BoostMyVape vape = new BoostMyVape(getActivity());
                vape.setBoosterParam(boosterTaux.getText().toString());
                // The order is rate, then quantity, then flavour, while the fields are declared
                // quantity first; keep this order when editing.
                vape.setJuiceParams(finalTaux.getText().toString(), finalQuantity.getText().toString(), finalFlavor.getText().toString());
                // This is called last, after both setters have received the current text.
                vape.calculator();
            }
        });

        return fragment;
    }
}
