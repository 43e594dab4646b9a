/*
 * Screen that collects a volume, a nicotine strength and a VG/PG split for each of two bases, and
 * hands them to BaseMaker when the valid button is pressed. Each seek bar drives its own base's VG
 * and PG labels so that the two always add up to 100. Reset returns inputs to blank, splits to
 * 50/50 and results to 0. Each press builds a fresh BaseMaker, feeds it base 1 and then base 2,
 * and asks it for its result. Validation failures come back as exceptions, which are turned into a
 * modal error dialog.
 */
package entertainment.app.factory.boostmyvape2.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.BaseMaker;
import entertainment.app.factory.boostmyvape2.R;
import entertainment.app.factory.boostmyvape2.exceptions.EmptyParamException;
import entertainment.app.factory.boostmyvape2.exceptions.InvalidParamException;

public class BaseMakerFragment extends Fragment {

    /**
     * Inputs for the first base: a typed volume and strength, plus PG/VG labels that only the seek
     * bar listener and reset write.
     */
    private EditText base1ML;
    private EditText base1MG;
    private TextView base1PG;
    private TextView base1VG;
    private SeekBar base1SeekBar;

    private EditText base2ML;
    private EditText base2MG;
    private TextView base2PG;
    private TextView base2VG;
    private SeekBar base2SeekBar;

    /**
     * Result labels; within this class only the reset handler writes them.
     */
    private TextView finalML;
    private TextView finalMG;
    private TextView finalPG;
    private TextView finalVG;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final View fragment = inflater.inflate(R.layout.fragment_base_maker, container, false);

        base1ML = (EditText) fragment.findViewById(R.id.mixer_base1_ml);
        base1MG = (EditText) fragment.findViewById(R.id.mixer_base1_taux);
        base1PG = (TextView) fragment.findViewById(R.id.base_mixer_base1_int_pg);
        base1VG = (TextView) fragment.findViewById(R.id.base_mixer_base1_int_vg);
        base1SeekBar = (SeekBar) fragment.findViewById(R.id.mixer_base1_seeker);

        base2ML = (EditText) fragment.findViewById(R.id.mixer_base2_ml);
        base2MG = (EditText) fragment.findViewById(R.id.mixer_base2_taux);
        base2PG = (TextView) fragment.findViewById(R.id.base_mixer_base2_int_pg);
        base2VG = (TextView) fragment.findViewById(R.id.base_mixer_base2_int_vg);
        base2SeekBar = (SeekBar) fragment.findViewById(R.id.mixer_base2_seeker);

        finalML = (TextView) fragment.findViewById(R.id.base_mixer_final_ml);
        finalMG = (TextView) fragment.findViewById(R.id.base_mixer_final_mg);
        finalPG = (TextView) fragment.findViewById(R.id.base_mixer_final_pg);
        finalVG = (TextView) fragment.findViewById(R.id.base_mixer_final_vg);

        // The buttons stay local because only the listeners set up here use them.
        Button reset = (Button) fragment.findViewById(R.id.reset);
        Button valid = (Button) fragment.findViewById(R.id.valid);

        /* SEEKBAR LISTENER */

        base1SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                base1VG.setText(String.valueOf(progress));
                base1PG.setText(String.valueOf(100 - progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        base2SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                base2VG.setText(String.valueOf(progress));
                base2PG.setText(String.valueOf(100 - progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        /* PRESS RESET */

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Inputs are cleared to empty strings, not zeroed, so pressing valid right after
                // reset sends blanks to setBaseParams.
                base1ML.setText("");
                base1MG.setText("");
                base1PG.setText("50");
                base1VG.setText("50");
                // This keeps the seek bar in line with the 50/50 labels written above; if the
                // progress changes, the listener rewrites the same values.
                base1SeekBar.setProgress(50);

                base2ML.setText("");
                base2MG.setText("");
                base2PG.setText("50");
                base2VG.setText("50");
                base2SeekBar.setProgress(50);

                finalML.setText("0");
                finalMG.setText("0");
                finalPG.setText("0");
                finalVG.setText("0");
            }
        });

        /* PRESS VALID */

        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new instance is built from the hosting activity on every press, so no values
                // carry over between presses.
                BaseMaker mixer = new BaseMaker(getActivity());

                // The raw, untrimmed text is passed in, and parsing happens inside setBaseParams;
                // a throw from base 1 or base 2 skips showResult entirely.
                try {
                    // Base 1
                    mixer.setBaseParams(1, base1ML.getText().toString(), base1MG.getText().toString(), base1PG.getText().toString(), base1VG.getText().toString());
                    // Base 2
                    mixer.setBaseParams(2, base2ML.getText().toString(), base2MG.getText().toString(), base2PG.getText().toString(), base2VG.getText().toString());
                    // BaseMaker shows the results itself.
                    mixer.showResult();

                } catch (EmptyParamException e) {
                    // Each known exception type picks its own message string from resources.
                    ErrorDialog(getResources().getString(R.string.err_empty));

                } catch (InvalidParamException e) {
                    ErrorDialog(getResources().getString(R.string.err_invalid));

                } catch (Exception e) {
                    // Any other failure is logged under the "calculator" tag and reported with the
                    // generic message. This catch must stay last, because Java rejects a subclass
                    // catch placed after its superclass.
                    Log.d("calculator", e.getMessage());
                    ErrorDialog(getResources().getString(R.string.err_unknow));
                }
            }
        });

        return fragment;
    }


    /* ERROR DIALOG */
    private void ErrorDialog(String message) {
        // A new dialog is built from the hosting activity on each call.
        final Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, so this order matters.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialogue_error);
        // The dialog is not cancelable: back presses and outside taps are ignored, so the OK
        // button is the only way to close it.
        dialog.setCancelable(false);

        // The transparent window background lets the layout draw its own shape without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt = (TextView) dialog.findViewById(R.id.dialog_error_txt);
        txt.setText(message);

        ImageButton buttonOk = (ImageButton) dialog.findViewById(R.id.dialog_error_buton_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
