/*
 * Works out how much nicotine booster to add to a juice with no nicotine so that the mix reaches a
 * chosen nicotine rate, then shows the booster volume and the resulting total volume. The setters
 * store parsed numbers, and empty text counts as 0. calculator validates them and then either
 * computes and shows the result or shows a modal error dialog with the message for the check that
 * failed.
 */
package entertainment.app.factory.boostmyvape2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.exceptions.EmptyParamException;
import entertainment.app.factory.boostmyvape2.exceptions.InvalidParamException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineRateException;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class JuiceBooster {
    private Activity context;
    private float boosterNico = 0;
    private float juiceNico = 0;
    private float juiceQuantite = 0;

    public JuiceBooster(Activity context)
    {
        this.context = context;
    }
    
    /**
     * Non-numeric text makes Float.valueOf throw NumberFormatException here, before calculator and
     * its error dialogs are involved.
     */
    public void setBoosterParams(String boosterNicoText) 
    {
        if (boosterNicoText.isEmpty())
            this.boosterNico = 0;
        else
            this.boosterNico = Float.valueOf(boosterNicoText);
    }

    public void setJuiceParams(String juiceNicoText, String juiceQuantiteText) 
    {
        if (juiceNicoText.isEmpty())
            this.juiceNico = 0;
        else
            this.juiceNico = Float.valueOf(juiceNicoText);

        if (juiceQuantiteText.isEmpty())
            this.juiceQuantite = 0;
        else
            this.juiceQuantite = Float.valueOf(juiceQuantiteText);
    }

    public void calculator()
    {
        try
        {
            // Empty fields arrive as 0, so this check catches them along with negative input.
            if (juiceQuantite <= 0 || boosterNico <= 0 || juiceNico <= 0)
                throw new EmptyParamException();

            // Checked before equality, so a target above the booster rate gets the invalid message
            // and only exactly equal rates get the nicotine message. Equal rates must be rejected
            // because their difference is the divisor below.
            if (juiceNico > boosterNico)
                throw new InvalidParamException();

            if (boosterNico == juiceNico)
                throw new NicotineRateException();

            // Solves booster * x / (volume + x) = target for x. Example: 100 ml with a 20 mg
            // booster and a 3 mg target gives 100 * 3 / 17 = 17.6 ml of booster and 117.6 ml in
            // all.
            float booster_ml = juiceQuantite * juiceNico / (boosterNico - juiceNico);
            float juice_ml = juiceQuantite + booster_ml;
            showResult(roundOneDecimal(booster_ml), roundOneDecimal(juice_ml));
        }
        catch (EmptyParamException e)
        {
            ErrorDialog(context.getResources().getString(R.string.err_empty));
        }
        catch (InvalidParamException e)
        {
            ErrorDialog(context.getResources().getString(R.string.err_invalid));
        }
        catch (NicotineRateException e)
        {
            ErrorDialog(context.getResources().getString(R.string.err_nicotine));
        }
        catch (Exception e)
        {
            Log.d("DEBUG", e.getMessage().toString());
            ErrorDialog(context.getResources().getString(R.string.err_unknow));
        }
    }

    /**
     * Receives strings already rounded by roundOneDecimal in calculator, so it only places them in
     * the two views.
     */
    private void showResult(String boosterML, String juiceML)
    {
        TextView mlJuice = (TextView) context.findViewById(R.id.dialog_juice_id_ml_juice);
        TextView mlBooster = (TextView) context.findViewById(R.id.dialog_juice_id_ml_booster);

        mlJuice.setText(juiceML);
        mlBooster.setText(boosterML);
    }

    /**
     * Same non-cancelable dialog as in BoostMyVape, so only the OK button closes it.
     */
    private void ErrorDialog(String sError) 
    {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialogue_error);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // set the custom dialog components - text and button
        TextView text = (TextView) dialog.findViewById(R.id.dialog_error_txt);
        text.setText(sError);

        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.dialog_error_buton_ok);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {    
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String roundOneDecimal(float d)
    {
        DecimalFormat oneDecimalForm = new DecimalFormat("#.#");
        oneDecimalForm.setRoundingMode(RoundingMode.HALF_EVEN);
        return oneDecimalForm.format(d);
    }
}
