/*
 * Same flow as BoostMyVapeFragment but without a flavour input. On valid, the booster strength,
 * target strength and quantity go as raw text to a new JuiceBooster. Reset blanks these inputs and
 * zeroes the booster and juice result labels.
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

import entertainment.app.factory.boostmyvape2.JuiceBooster;
import entertainment.app.factory.boostmyvape2.R;

public class JuiceFragment extends Fragment {

    private EditText boosterTaux;
    private EditText finalQuantity;
    private EditText finalTaux;
    private Button reset;
    private Button valid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INFLATE VIEW
        final View fragment = inflater.inflate(R.layout.fragment_juice_booster, container, false);

        // ASSOCIATE XML VIEWS
        boosterTaux = (EditText) fragment.findViewById(R.id.booster_taux);
        // Initial focus goes to the booster strength field.
        boosterTaux.requestFocus();
        finalQuantity = (EditText) fragment.findViewById(R.id.juice_ml);
        finalTaux = (EditText) fragment.findViewById(R.id.juice_taux);
        reset = (Button) fragment.findViewById(R.id.reset);
        valid = (Button) fragment.findViewById(R.id.valid);


        // PRESS RESET
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boosterTaux.setText("");
                finalQuantity.setText("");
                finalTaux.setText("");

                // These labels are looked up on each click from the captured root view; their ids
                // differ from those used in BoostMyVapeFragment.
                TextView mlBooster = (TextView)fragment.findViewById(R.id.dialog_juice_id_ml_booster);
                mlBooster.setText("0");

                TextView mlJuice = (TextView)fragment.findViewById(R.id.dialog_juice_id_ml_juice);
                mlJuice.setText("0");
            }
        });

        // PRESS VALID
        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh instance is made per press. No checked exceptions are caught here, so
                // these JuiceBooster calls declare none.
                JuiceBooster booster = new JuiceBooster(getActivity());
                booster.setBoosterParams(boosterTaux.getText().toString());
                // The rate is passed before the quantity, following setJuiceParams' parameter
                // order rather than the order of the fields.
                booster.setJuiceParams(finalTaux.getText().toString(), finalQuantity.getText().toString());
                booster.calculator();
            }
        });

        return fragment;
    }
}
