/*
 * Computes how much flavor, nicotine booster and neutral base make a juice of a given volume,
 * nicotine rate and flavor percent, and shows the three volumes in the Activity's TextViews. The
 * setters store parsed numbers, and empty text counts as 0. calculator then reads those numbers,
 * and any failure it detects is shown in a modal error dialog instead of being thrown to the
 * caller.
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

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BoostMyVape {
    private Activity context;
    private float boosterNico = 0;
    private float juiceNico = 0;
    private float juiceQuantite = 0;
    private float flavorPercent = 0; 
    
    public BoostMyVape(Activity context)
    {
        this.context = context;
    }
    
    /**
     * Non-numeric text makes Float.valueOf throw NumberFormatException here, outside the error
     * handling in calculator.
     */
    public void setBoosterParam(String boosterNicoText)
    {
        if (boosterNicoText.isEmpty())
            this.boosterNico = 0;
        else
            this.boosterNico = Float.valueOf(boosterNicoText);
    }
    
    public void setJuiceParams(String juiceNicoText, String juiceQuantiteText, String flavorPercentText)
    {
        if (juiceNicoText.isEmpty())
            this.juiceNico = 0;
        else
            this.juiceNico = Float.valueOf(juiceNicoText);

        if (juiceQuantiteText.isEmpty())
            this.juiceQuantite = 0;
        else
            this.juiceQuantite = Float.valueOf(juiceQuantiteText);

        if (flavorPercentText.isEmpty())
            this.flavorPercent = 0;
        else
            this.flavorPercent = Float.valueOf(flavorPercentText);
    }
    
    public void calculator()
    {
        // boosterML works out to volume * juice rate / booster rate. Example: 100 ml at 3 mg with
        // a 20 mg booster and 10% flavor gives 10 ml of flavor, a ratio of 6.67, 15 ml of booster
        // and 75 ml of base, and 15 * 20 / 100 = 3 mg.
        try
        {
            // Flavor volume: juice volume * flavor percent / 100
            Float flavorML = flavorPercent * juiceQuantite/100;

            // Ratio between the booster and the juice nicotine rates
            Float ratio = boosterNico/juiceNico;

            // Booster volume
            Float boosterML = juiceQuantite / ratio;
            // Neutral base volume
            Float baseML = juiceQuantite - boosterML - flavorML;

            // NaN appears when both rates are 0, giving a 0/0 ratio, or when the volume and the
            // booster rate are both 0. A juice rate of 0 with a positive booster rate gives an
            // infinite ratio and 0 ml of booster, which passes.
            if (flavorML.isNaN() || ratio.isNaN() || boosterML.isNaN() || baseML.isNaN())
                throw new EmptyParamException();

            // A booster rate of 0 with a positive volume and juice rate gives an infinite booster
            // volume and a negative base volume, which ends here. Flavor plus booster volumes
            // larger than the juice volume also end here.
            if (flavorML < 0 || ratio < 0 || boosterML < 0 || baseML < 0)
                throw new InvalidParamException();

            showResult(flavorML, boosterML, baseML);
        }
        catch (EmptyParamException e)
        {
            ErrorDialog(context.getResources().getString(R.string.err_empty));
        }
        catch (InvalidParamException e)
        {
            ErrorDialog(context.getResources().getString(R.string.err_invalid));
        }
        catch (Exception e)
        {
            Log.d("DEBUG", e.getMessage().toString());
            ErrorDialog(context.getResources().getString(R.string.err_unknow));
        }
    }
    
    private void showResult(Float flavorML, Float boosterML, Float baseML)
    {
        TextView ml_arome       = (TextView) context.findViewById(R.id.dialog_id_ml_arome);
        TextView ml_base_neutre = (TextView) context.findViewById(R.id.dialog_id_ml_base_neutre);
        TextView ml_booster     = (TextView) context.findViewById(R.id.dialog_id_ml_booster);

        ml_arome.setText(roundOneDecimal(flavorML));
        ml_base_neutre.setText(roundOneDecimal(baseML));
        ml_booster.setText(roundOneDecimal(boosterML));
    }
    
    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features once content is set. The dialog is not cancelable, so back presses and outside taps
     * leave it open and only the OK button dismisses it. The transparent window background leaves
     * only the layout's own drawing visible.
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
