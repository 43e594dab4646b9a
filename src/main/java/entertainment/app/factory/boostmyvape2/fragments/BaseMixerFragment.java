/*
 * Screen that gathers a nicotine strength and a PG/VG split for each of two bases, plus a
 * strength, a quantity and a flavour amount for a third group. On valid, it passes all nine values
 * as text to BaseMixer. The seek bars keep each base's PG and VG labels summing to 100. Reset
 * blanks the inputs and zeroes the results. Each press builds a new BaseMixer, calls set and then
 * calc, and maps each exception type to its own error message in a modal dialog.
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

import entertainment.app.factory.boostmyvape2.BaseMixer;
import entertainment.app.factory.boostmyvape2.R;
import entertainment.app.factory.boostmyvape2.exceptions.CalculsException;
import entertainment.app.factory.boostmyvape2.exceptions.EmptyParamException;
import entertainment.app.factory.boostmyvape2.exceptions.InvalidParamException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineEqualsException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineTooHighException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineTooLowException;

public class BaseMixerFragment extends Fragment {

    // VIEWS
    private EditText base1NicotineRate;
    /**
     * The PG/VG labels are written only by the seek bar listener and reset; valid reads them back
     * as text.
     */
    private TextView base1PG;
    private TextView base1VG;
    private SeekBar base1SeekBar;
    private EditText base2NicotineRate;
    private TextView base2PG;
    private TextView base2VG;
    private SeekBar base2SeekBar;
    /**
     * The third group is typed in directly: a strength, a quantity and a flavour amount.
     */
    private EditText base3NicotineRate;
    private EditText base3Quantity;
    private EditText base3Aromas;
    /**
     * Result labels; this class writes them only on reset.
     */
    private TextView finalFirstBase;
    private TextView finalSecondBase;
    private TextView finalAromas;
    private TextView finalPG;
    private TextView finalVG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View fragment = inflater.inflate(R.layout.fragment_base_mixer, container, false);

        base1NicotineRate = (EditText) fragment.findViewById(R.id.mixer_base1_taux);
        base1PG = (TextView) fragment.findViewById(R.id.base_mixer_base1_int_pg);
        base1VG = (TextView) fragment.findViewById(R.id.base_mixer_base1_int_vg);
        base1SeekBar = (SeekBar) fragment.findViewById(R.id.mixer_base1_seeker);
        base2NicotineRate = (EditText) fragment.findViewById(R.id.mixer_base2_taux);
        base2PG = (TextView) fragment.findViewById(R.id.base_mixer_base2_int_pg);
        base2VG = (TextView) fragment.findViewById(R.id.base_mixer_base2_int_vg);
        base2SeekBar = (SeekBar) fragment.findViewById(R.id.mixer_base2_seeker);
        base3NicotineRate = (EditText) fragment.findViewById(R.id.mixer_base3_rate);
        base3Quantity = (EditText) fragment.findViewById(R.id.mixer_base3_quantity);
        base3Aromas = (EditText) fragment.findViewById(R.id.mixer_base3_aromes);
        finalFirstBase = (TextView) fragment.findViewById(R.id.base_mixer_final_first_base);
        finalSecondBase = (TextView) fragment.findViewById(R.id.base_mixer_final_second_base);
        finalAromas = (TextView) fragment.findViewById(R.id.base_mixer_final_aromes);
        // The PG and VG results use receipt ids, unlike the other result labels in this layout.
        finalPG = (TextView) fragment.findViewById(R.id.receipt_pg);
        finalVG = (TextView) fragment.findViewById(R.id.receipt_vg);

        Button reset = (Button) fragment.findViewById(R.id.reset);
        Button valid = (Button) fragment.findViewById(R.id.valid);

        /* SEEKBAR LISTENER */

        base1SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Here progress is the PG percentage and VG is its complement, the reverse of
                // BaseMakerFragment: progress 30 shows PG 30 and VG 70.
                base1PG.setText(String.valueOf(progress));
                base1VG.setText(String.valueOf(100 - progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        base2SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                base2PG.setText(String.valueOf(progress));
                base2VG.setText(String.valueOf(100 - progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        /* PRESS RESET */

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are cleared to empty strings, so pressing valid right after reset sends
                // blanks to set.
                base1NicotineRate.setText("");
                base1PG.setText("50");
                base1VG.setText("50");
                base1SeekBar.setProgress(50);

                base2NicotineRate.setText("");
                base2PG.setText("50");
                base2VG.setText("50");
                base2SeekBar.setProgress(50);

                base3NicotineRate.setText("");
                base3Quantity.setText("");
                base3Aromas.setText("");

                finalFirstBase.setText("0");
                finalSecondBase.setText("0");
                finalAromas.setText("0");
                finalPG.setText("0");
                finalVG.setText("0");
            }
        });

        /* PRESS VALID */

        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new calculator is built from the hosting activity on every press, so nothing
                // survives between presses.
                BaseMixer mixer = new BaseMixer(getActivity());

                try {
                    // The argument order is fixed by set: base 1 rate, PG and VG; then base 2
                    // rate, PG and VG; then base 3 rate, quantity and flavour. Because every
                    // argument is a String, swapping two fields still compiles.
                    mixer.set(base1NicotineRate.getText().toString(),
                            base1PG.getText().toString(),
                            base1VG.getText().toString(),
                            base2NicotineRate.getText().toString(),
                            base2PG.getText().toString(),
                            base2VG.getText().toString(),
                            base3NicotineRate.getText().toString(),
                            base3Quantity.getText().toString(),
                            base3Aromas.getText().toString()
                    );

                    // calc runs only if set returned without throwing, and either call can raise
                    // the exceptions handled below.
                    mixer.calc();

                } catch (EmptyParamException e) {
                    // Blank input and unparseable input each get a distinct message.
                    ErrorDialog(getResources().getString(R.string.err_empty));

                } catch (InvalidParamException e) {
                    ErrorDialog(getResources().getString(R.string.err_invalid));

                } catch (NicotineTooHighException e) {
                    // The nicotine and calculation failures are logged under a fixed tag with the
                    // exception name before the dialog, so logcat shows which branch fired.
                    Log.d("BaseMixer():", "NicotineTooHighException");
                    ErrorDialog(getResources().getString(R.string.err_nicotine_too_high));

                } catch (NicotineTooLowException e) {
                    Log.d("BaseMixer():", "NicotineTooLowException");
                    ErrorDialog(getResources().getString(R.string.err_nicotine_too_low));

                } catch (NicotineEqualsException e) {
                    Log.d("BaseMixer():", "NicotineEqualsException");
                    ErrorDialog(getResources().getString(R.string.err_nicotine_equals));

                } catch (CalculsException e) {
                    Log.d("BaseMixer():", "CalculsException");
                    ErrorDialog(getResources().getString(R.string.err_calculs_exception));

                } catch (Exception e) {
                    // This is the fallback for any other exception. It must stay after the
                    // specific catches, since Java rejects a subclass catch placed after its
                    // superclass.
                    Log.d("BaseMixer", e.getMessage());
                    ErrorDialog(getResources().getString(R.string.err_unknow));
                }
            }
        });

        return fragment;
    }

    /* ERROR DIALOG */
    private void ErrorDialog(String message){

        // This is the same dialog as in BaseMakerFragment: built anew per call, with the title
        // removed before the content is set, not cancelable so only OK closes it, and a
        // transparent window background.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialogue_error);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The message comes from the resource string chosen by the caller.
        TextView errorTxt = (TextView) dialog.findViewById(R.id.dialog_error_txt);
        errorTxt.setText(message);

        ImageButton btnOk = (ImageButton) dialog.findViewById(R.id.dialog_error_buton_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
