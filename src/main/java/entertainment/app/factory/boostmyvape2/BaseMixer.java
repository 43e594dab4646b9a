/*
 * Works out how many millilitres of two nicotine bases and of aromas give a target volume at a
 * target nicotine rate, plus the PG and VG percentages of the mixed bases, and writes them to the
 * Activity's TextViews. set parses and validates all nine text inputs into fields. calc then reads
 * those fields, computes the volumes and calls show. Both set and calc report problems only by
 * throwing, so the caller decides how to present them. calc relies on a set call that completed;
 * otherwise it works from zeros or from values a failed set left behind.
 */
package entertainment.app.factory.boostmyvape2;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.exceptions.CalculsException;
import entertainment.app.factory.boostmyvape2.exceptions.EmptyParamException;
import entertainment.app.factory.boostmyvape2.exceptions.InvalidParamException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineEqualsException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineTooHighException;
import entertainment.app.factory.boostmyvape2.exceptions.NicotineTooLowException;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BaseMixer {
    private Activity context;
    private float b1nr = 0;
    private float b2nr = 0;
    private float finalNicotineRate = 0;
    private int b1pg = 0;
    private int b1vg = 0;
    private int b2pg = 0;
    private int b2vg = 0;
    private float finalPG = 0;
    private float finalVG = 0;
    
    public BaseMixer(Activity context) 
    {
        this.context = context;
    }
    
    /**
     * Parameters come in this order: rate, PG and VG of base 1, the same three for base 2, then
     * target rate, target volume and aroma percent. Rates, volume and aroma percent go through
     * Float.valueOf, but PG and VG go through Integer.valueOf, so a decimal PG such as 50.5 throws
     * NumberFormatException.
     */
    public void set(String b1NRT, String b1PGT, String b1VGT, String b2NRT, String b2PGT, String b2VGT, String b3NRT, String b3QT, String b3AT) throws Exception 
    {
        if (b1NRT.isEmpty() || b1PGT.isEmpty() || b1VGT.isEmpty() 
           || b2NRT.isEmpty() || b2PGT.isEmpty() || b2VGT.isEmpty() 
           || b3NRT.isEmpty() || b3QT.isEmpty() || b3AT.isEmpty())
        {
            throw new EmptyParamException();
        }
        
        Log.d("BaseMixer::set() b1NR :" , b1NRT);
        Log.d("BaseMixer::set() b1PG :" , b1PGT);
        Log.d("BaseMixer::set() b1VG :" , b1VGT);
        Log.d("BaseMixer::set() b2NR :" , b2NRT);
        Log.d("BaseMixer::set() b2PG :" , b2PGT);
        Log.d("BaseMixer::set() b2VG :" , b2VGT);
        Log.d("BaseMixer::set() b3NR :" , b3NRT);
        Log.d("BaseMixer::set() b3Q :" , b3QT);
        Log.d("BaseMixer::set() b3A :" , b3AT);

        this.b1nr = Float.valueOf(b1NRT);
        if (this.b1nr < 0)
            throw new InvalidParamException();

        this.b1pg = Integer.valueOf(b1PGT);
        if (this.b1pg < 0)
            throw new InvalidParamException();

        this.b1vg = Integer.valueOf(b1VGT);
        if (this.b1vg < 0)
            throw new InvalidParamException();
        
        this.b2nr = Float.valueOf(b2NRT);
        if (this.b2nr < 0)
            throw new InvalidParamException();

        this.b2pg = Integer.valueOf(b2PGT);
        if (this.b2pg < 0)
            throw new InvalidParamException();

        this.b2vg = Integer.valueOf(b2VGT);
        if (this.b2vg < 0)
            throw new InvalidParamException();

        this.finalNicotineRate  = Float.valueOf(b3NRT);
        if (this.finalNicotineRate < 0)
            throw new InvalidParamException();

        // A zero target volume is rejected too, since finalPG and finalVG divide by it.
        this.finalBase3ML       = Float.valueOf(b3QT);
        if (this.finalBase3ML <= 0)
            throw new InvalidParamException();

        this.finalPercentAromas = Float.valueOf(b3AT);
        if (this.finalPercentAromas < 0)
            throw new InvalidParamException();
    }
    
    private float finalBase1ML = 0;
    private float finalBase2ML = 0;
    private float finalAromasML = 0;
    private float finalBase3ML = 0;
    private float finalPercentAromas = 0;
    /**
     * Throws NicotineTooHighException or NicotineTooLowException unless the target rate lies
     * strictly between the two base rates, whichever base is the stronger one.
     */
    public void calc() throws Exception
    {
        float highRate = b1nr;
        float lowRate = b2nr;
        
        // Orders the two rates so the bound checks work whatever order the bases were entered in;
        // with equal rates both bounds are the same value.
        if (!( b1nr > b2nr ))
        {
            highRate = b2nr;
            lowRate = b1nr;
        }

        if (finalNicotineRate >= highRate)
            throw new NicotineTooHighException();

        if (finalNicotineRate <= lowRate)
            throw new NicotineTooLowException();

        if (b1nr == finalNicotineRate || b2nr == finalNicotineRate || b1nr == b2nr)
            throw new NicotineEqualsException();

        // Volume of mixed bases without the aromas
        float base3ML   =  finalBase3ML / (1+(finalPercentAromas/100));
        // Aromas are a percent of the base volume, not of the total: 100 ml with 10% aromas splits
        // into 100 / 1.1 = 90.9 ml of bases and 9.1 ml of aromas.
        float aromasML = finalBase3ML - base3ML;

        // Solves rate1 * v1 + rate2 * v2 = target * total with v1 + v2 = base3ML, where total =
        // base3ML * (1 + aroma%/100) because aromas carry no nicotine. Example: rates 0 and 20 mg,
        // a 6 mg target and 110 ml with 10% aromas give 100 * (20 - 6.6) / 20 = 67 ml of base 1
        // and 33 ml of base 2, and 33 * 20 / 110 = 6.
        float base1ML = base3ML*(b2nr - ((1 + (finalPercentAromas/100))*finalNicotineRate)) / (b2nr - b1nr);

        float base2ML     = base3ML - base1ML;

        System.out.println("v1*(this.base1PG/100) " + (b1pg / 100.0F));
        System.out.println("base1PG: " + b1pg);
        System.out.println("base2PG: " + b2pg);
        System.out.println("base1VG: " + b1vg);
        System.out.println("base2VG: " + b2vg);
        // PG and VG are percents of the base volume only, with aromas excluded. Example: 50% PG in
        // 67 ml and 70% PG in 33 ml give (33.5 + 23.1) * 100 / 100 = 56.6.
        finalPG = (b1pg / 100.0F * base1ML + b2pg / 100.0F * base2ML) * 100.0F / base3ML;
        finalVG = (b1vg / 100.0F * base1ML + b2vg / 100.0F * base2ML) * 100.0F / base3ML;

        // Aromas dilute the nicotine, so a target close to the stronger rate can push one of the
        // volumes below zero even though the rate checks passed; show is reached only when all
        // three volumes are non-negative.
        if (base1ML < 0 || base2ML < 0 || aromasML < 0)
            throw new CalculsException();

        show(base1ML, base2ML, aromasML);
    }
    
    /**
     * Reads finalPG and finalVG from the fields that calc writes just before calling it.
     */
    private void show(float base1ML, float base2ML, float aromasML)
    {
        TextView final_base1 = (TextView) context.findViewById(R.id.base_mixer_final_first_base);        
        final_base1.setText(roundOneDecimal(base1ML));
        TextView final_base2 = (TextView) context.findViewById(R.id.base_mixer_final_second_base);
        final_base2.setText(roundOneDecimal(base2ML));
        TextView final_arome = (TextView) context.findViewById(R.id.base_mixer_final_aromes);
        final_arome.setText(roundOneDecimal(aromasML));

        TextView finalPGTextView = (TextView) context.findViewById(R.id.receipt_pg);
        finalPGTextView.setText(roundOneDecimal(finalPG));
        TextView finalVGTextView = (TextView) context.findViewById(R.id.receipt_vg);
        finalVGTextView.setText(roundOneDecimal(finalVG));
        System.out.println("test :"+finalPG);
        System.out.println(finalVG);
    }

    private String roundOneDecimal(float d)
    {
        DecimalFormat oneDecimalForm = new DecimalFormat("#.#");
        oneDecimalForm.setRoundingMode(RoundingMode.HALF_EVEN);
        return oneDecimalForm.format(d);
    }
}
