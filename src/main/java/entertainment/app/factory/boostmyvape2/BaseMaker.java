/*
 * Mixes two nicotine bases, each with a volume, nicotine rate and PG/VG percentages, into one and
 * writes the blended volume, rate, PG and VG to four TextViews of the Activity. Callers fill slots
 * 1 and 2 through setBaseParams and then call showResult. showResult stores the blend in slot 3,
 * displays it and replaces all three slots with fresh entries, so the next mix starts from zeros.
 * Each blended figure is a volume-weighted average of the two bases.
 */
package entertainment.app.factory.boostmyvape2;

import android.app.Activity;
import android.widget.TextView;

import entertainment.app.factory.boostmyvape2.exceptions.EmptyParamException;
import entertainment.app.factory.boostmyvape2.exceptions.InvalidParamException;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BaseMaker {
    private Activity context;
    
    public BaseMaker(Activity context) {
        this.context = context;
        setNewBase();
    }
    
    /**
     * Per-base record; a new instance has every field at 0, and that is what showResult reads for
     * a slot that was never set.
     */
    private class base {
        public float quantite;
        public float taux;
        public float pg;
        public float vg;
    }
    /**
     * Slots 0 and 1 hold the two input bases and slot 2 the computed blend; setNewBase must have
     * filled all three before any field is written.
     */
    base[] baseTab = new base[3];
    
    /**
     * baseNb is 1-based, so only 1 and 2 address input slots. Fields are stored one at a time, so
     * a value rejected later in the method leaves the earlier fields of that slot already changed.
     * Non-numeric text makes Float.valueOf throw NumberFormatException.
     */
    public void setBaseParams(int baseNb, String qte, String nicoT, String pgT, String vgT) throws Exception 
    {
        if (qte.isEmpty() || nicoT.isEmpty() || pgT.isEmpty() || vgT.isEmpty())
            throw new EmptyParamException();
        
        baseTab[baseNb-1].quantite = Float.valueOf(qte);
        // Quantity must be strictly positive because it weights every average, which keeps the
        // divisor in the averages above zero once both bases are set.
        if (baseTab[baseNb-1].quantite <= 0)
            throw new InvalidParamException();
        
        baseTab[baseNb-1].taux = Float.valueOf(nicoT);
        if (baseTab[baseNb-1].taux < 0)
            throw new InvalidParamException();
        
        baseTab[baseNb-1].pg = Float.valueOf(pgT);
        if (baseTab[baseNb-1].pg < 0)
            throw new InvalidParamException();

        baseTab[baseNb-1].vg = Float.valueOf(vgT);
        if (baseTab[baseNb-1].vg < 0)
            throw new InvalidParamException();
    }
    
    public void showResult()
    {
        baseTab[2].quantite = baseTab[0].quantite + baseTab[1].quantite;
        baseTab[2].taux = getFinalNicotine();
        baseTab[2].pg   = getFinalPG();
        baseTab[2].vg   = getFinalVG();

        TextView final_ml = (TextView) context.findViewById(R.id.base_mixer_final_ml);
        TextView final_mg  = (TextView) context.findViewById(R.id.base_mixer_final_mg);
        TextView final_pg  = (TextView) context.findViewById(R.id.base_mixer_final_pg);
        TextView final_vg  = (TextView) context.findViewById(R.id.base_mixer_final_vg);
        
        final_ml.setText(roundOneDecimal(baseTab[2].quantite));
        final_mg.setText(roundOneDecimal(baseTab[2].taux));
        final_pg.setText(roundOneDecimal(baseTab[2].pg));
        final_vg.setText(roundOneDecimal(baseTab[2].vg));

        resetBaseParams();
        setNewBase();
    }

    private float getFinalNicotine()
    {
        // Example: 10 ml at 6 mg and 30 ml at 12 mg give (60 + 360) / 40 = 10.5 mg.
        return ((baseTab[0].quantite * baseTab[0].taux) + (baseTab[1].quantite * baseTab[1].taux))/(baseTab[0].quantite + baseTab[1].quantite);
    }

    private float getFinalPG()
    {
        // The PG volume of each base is percent * volume / 100, and the sum is turned back into a
        // percent of the total. Example: 50% of 10 ml and 70% of 30 ml give (5 + 21) * 100 / 40 =
        // 65.
        return (baseTab[0].pg*baseTab[0].quantite/100 + baseTab[1].pg*baseTab[1].quantite/100)*100/(baseTab[0].quantite + baseTab[1].quantite);
    }

    private float getFinalVG()
    {
        return (baseTab[0].vg*baseTab[0].quantite/100 + baseTab[1].vg*baseTab[1].quantite/100)*100/(baseTab[0].quantite + baseTab[1].quantite);
    }

    private void setNewBase() 
    {
        baseTab[0] = new base();
        baseTab[1] = new base();
        baseTab[2] = new base();
    }

    private void resetBaseParams()
    {
        baseTab[0] = null;
        baseTab[1] = null;
    }

    private String roundOneDecimal(float d)
    {         
        // Keeps one decimal at most: 2.35 prints as "2.4" and 3.0 as "3".
        DecimalFormat oneDecimalForm = new DecimalFormat("#.#");
        // HALF_EVEN sends exact ties to the even digit, so 0.25 prints as 0.2.
        oneDecimalForm.setRoundingMode(RoundingMode.HALF_EVEN);
        return oneDecimalForm.format(d);
    }    
}
