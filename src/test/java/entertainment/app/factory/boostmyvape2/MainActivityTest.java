/*
 * Runs the activity under Robolectric with the main looper paused, so each step that posts work
 * (fragment commits, spinner selection callbacks, background task results) needs idle() before its
 * views can be checked. Each test opens a screen through the real options menu, fills fields,
 * moves seekers, clicks buttons and reads results by id, through the small helpers at the end.
 * Error paths are checked through the latest dialog, whose OK button must close it so that the
 * next error brings a fresh one.
 */
package entertainment.app.factory.boostmyvape2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its host does and drives each screen from the menu, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Runs before each test, so the inline executor is in place before setup() takes the activity
     * through create, start and resume and any screen starts its loading task.
     */
    @Before
    public void start() {
        // The battery tables load on the fragment's own task, run here on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheBoosterRecipeAndTheMenuOpensEachScreen() {
        // A view from the booster layout proves onCreate placed that screen with no menu action.
        assertNotNull(activity.findViewById(R.id.dialog_id_ml_arome));
        int[][] screens = {
                {R.id.menu_juice, R.id.dialog_juice_id_ml_juice},
                {R.id.menu_mixer, R.id.receipt_pg},
                {R.id.menu_maker, R.id.base_mixer_final_ml},
                {R.id.menu_mooch, R.id.mooch_spinner_format},
                {R.id.menu_booster, R.id.dialog_id_ml_arome}};
        // Each pair is a menu item and a view found only in the screen it opens; ending on booster
        // brings back the starting screen.
        for (int[] screen : screens) {
            open(screen[0]);
            assertNotNull(activity.findViewById(screen[1]));
        }
        // The mooch views are gone once booster replaces that screen, so the container holds one
        // screen at a time.
        assertNull(activity.findViewById(R.id.mooch_spinner_format));
    }

    @Test
    public void boosterRecipeShowsVolumesAndResets() {
        open(R.id.menu_booster);
        type(R.id.booster_taux, "20");
        type(R.id.juice_ml, "100");
        type(R.id.juice_taux, "6");
        type(R.id.juice_concentré, "10");
        // The expected volumes check out: 30 ml of 20 mg booster carries 600 mg, 6 mg/ml across
        // 100 ml; 10% aroma is 10 ml, and neutral base fills the rest, 100 - 30 - 10 = 60.
        click(R.id.valid);
        assertEquals("10", text(R.id.dialog_id_ml_arome));
        assertEquals("60", text(R.id.dialog_id_ml_base_neutre));
        assertEquals("30", text(R.id.dialog_id_ml_booster));

        // Reset empties the inputs but writes 0 into the results instead of leaving them blank.
        click(R.id.reset);
        assertTexts("", R.id.booster_taux, R.id.juice_ml, R.id.juice_taux, R.id.juice_concentré);
        assertTexts("0", R.id.dialog_id_ml_arome, R.id.dialog_id_ml_base_neutre, R.id.dialog_id_ml_booster);
    }

    @Test
    public void boosterRecipeErrors() {
        open(R.id.menu_booster);
        click(R.id.valid);
        assertError(R.string.err_empty);

        type(R.id.booster_taux, "3");
        type(R.id.juice_ml, "100");
        type(R.id.juice_taux, "6");
        type(R.id.juice_concentré, "10");
        // A 3 mg booster cannot raise a juice to 6 mg, and the expected answer is the invalid
        // message.
        click(R.id.valid);
        assertError(R.string.err_invalid);
    }

    @Test
    public void juiceBoosterShowsVolumesAndResets() {
        open(R.id.menu_juice);
        type(R.id.booster_taux, "18");
        type(R.id.juice_ml, "100");
        type(R.id.juice_taux, "3");
        // 20 ml of 18 mg booster adds 360 mg, and 360 / 120 ml gives the 3 mg target; the juice
        // total is 100 + 20.
        click(R.id.valid);
        assertEquals("20", text(R.id.dialog_juice_id_ml_booster));
        assertEquals("120", text(R.id.dialog_juice_id_ml_juice));

        click(R.id.reset);
        assertTexts("", R.id.booster_taux, R.id.juice_ml, R.id.juice_taux);
        assertTexts("0", R.id.dialog_juice_id_ml_booster, R.id.dialog_juice_id_ml_juice);
    }

    @Test
    public void juiceBoosterErrors() {
        open(R.id.menu_juice);
        click(R.id.valid);
        assertError(R.string.err_empty);

        type(R.id.booster_taux, "3");
        type(R.id.juice_ml, "100");
        type(R.id.juice_taux, "6");
        click(R.id.valid);
        assertError(R.string.err_invalid);

        // A target equal to the booster strength, 3 and 3, gets its own nicotine message instead
        // of the invalid one.
        type(R.id.juice_taux, "3");
        click(R.id.valid);
        assertError(R.string.err_nicotine);
    }

    @Test
    public void baseMixerShowsVolumesAndResets() {
        open(R.id.menu_mixer);
        type(R.id.mixer_base1_taux, "20");
        // Setting progress alone updates the labels, with no click: 30 on the first seeker reads
        // as 30 PG and 70 VG.
        seek(R.id.mixer_base1_seeker, 30);
        assertEquals("30", text(R.id.base_mixer_base1_int_pg));
        assertEquals("70", text(R.id.base_mixer_base1_int_vg));
        type(R.id.mixer_base2_taux, "0");
        fillMixerTarget("6");
        // For 6 mg in 110 ml, 660 mg must come from the 20 mg base, so 33 ml; the 0 mg base fills
        // 110 - 33 - 10 = 67. PG is 30% of 33 plus 50% of 67, 9.9 + 33.5 = 43.4, and VG is 23.1 +
        // 33.5 = 56.6, with the second seeker at its middle and the aroma in neither figure.
        click(R.id.valid);
        assertEquals("33", text(R.id.base_mixer_final_first_base));
        assertEquals("67", text(R.id.base_mixer_final_second_base));
        assertEquals("10", text(R.id.base_mixer_final_aromes));
        assertEquals("43.4", text(R.id.receipt_pg));
        assertEquals("56.6", text(R.id.receipt_vg));

        click(R.id.reset);
        assertTexts("", R.id.mixer_base1_taux, R.id.mixer_base2_taux, R.id.mixer_base3_rate,
                R.id.mixer_base3_quantity, R.id.mixer_base3_aromes);
        assertSeekBarsAtHalf();
        assertTexts("0", R.id.base_mixer_final_first_base, R.id.base_mixer_final_second_base,
                R.id.base_mixer_final_aromes, R.id.receipt_pg, R.id.receipt_vg);
    }

    @Test
    public void baseMixerErrors() {
        open(R.id.menu_mixer);
        click(R.id.valid);
        assertError(R.string.err_empty);

        type(R.id.mixer_base1_taux, "20");
        type(R.id.mixer_base2_taux, "0");
        // 25 mg lies above the stronger base's 20, so no mix of the two can reach it.
        fillMixerTarget("25");
        click(R.id.valid);
        assertError(R.string.err_nicotine_too_high);

        type(R.id.mixer_base2_taux, "10");
        // 5 mg lies below the weaker base, now 10 mg.
        type(R.id.mixer_base3_rate, "5");
        click(R.id.valid);
        assertError(R.string.err_nicotine_too_low);

        type(R.id.mixer_base2_taux, "0");
        // 19 mg sits between 0 and 20 but needs 19 × 110 / 20 = 104.5 ml of the strong base, which
        // with 10 ml of aroma exceeds 110 ml; this is the case the test expects to end in the
        // calculation error.
        type(R.id.mixer_base3_rate, "19");
        click(R.id.valid);
        assertError(R.string.err_calculs_exception);
    }

    @Test
    public void baseMakerShowsTheMixAndResets() {
        open(R.id.menu_maker);
        type(R.id.mixer_base1_ml, "10");
        type(R.id.mixer_base1_taux, "12");
        type(R.id.mixer_base2_ml, "30");
        type(R.id.mixer_base2_taux, "0");
        // The second seeker is read as VG: 70 shows VG 70 and PG 30, while the first seeker, left
        // at its middle, stays 50/50.
        seek(R.id.mixer_base2_seeker, 70);
        assertEquals("70", text(R.id.base_mixer_base2_int_vg));
        assertEquals("30", text(R.id.base_mixer_base2_int_pg));
        // 10 + 30 = 40 ml; 10 ml at 12 mg is 120 mg, 3 mg over 40 ml; PG is 5 ml from the first
        // base plus 9 from the second, 14 of 40 = 35%, and VG 5 + 21 = 26, 65%.
        click(R.id.valid);
        assertEquals("40", text(R.id.base_mixer_final_ml));
        assertEquals("3", text(R.id.base_mixer_final_mg));
        assertEquals("35", text(R.id.base_mixer_final_pg));
        assertEquals("65", text(R.id.base_mixer_final_vg));

        click(R.id.reset);
        assertTexts("", R.id.mixer_base1_ml, R.id.mixer_base1_taux, R.id.mixer_base2_ml, R.id.mixer_base2_taux);
        assertSeekBarsAtHalf();
        assertTexts("0", R.id.base_mixer_final_ml, R.id.base_mixer_final_mg, R.id.base_mixer_final_pg,
                R.id.base_mixer_final_vg);
    }

    @Test
    public void baseMakerErrors() {
        open(R.id.menu_maker);
        type(R.id.mixer_base1_ml, "10");
        type(R.id.mixer_base1_taux, "12");
        // The second base's fields are still empty, so a filled first base alone still gets the
        // empty message.
        click(R.id.valid);
        assertError(R.string.err_empty);

        // Zero ml for the second base counts as filled but invalid.
        type(R.id.mixer_base2_ml, "0");
        type(R.id.mixer_base2_taux, "0");
        click(R.id.valid);
        assertError(R.string.err_invalid);
    }

    @Test
    public void batteryLookupShowsTheChosenCell() {
        // A format picked before the tables finish loading gets its constructors once they do.
        List<Runnable> loading = new ArrayList<>();
        // Queues the table-loading task instead of running it, so a format can be chosen while the
        // tables are still unloaded.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        open(R.id.menu_mooch);
        pick(R.id.mooch_spinner_format, "18650");
        assertEquals(0, items(R.id.mooch_spinner_constructor).length);
        // Runs the queued background work; idle then delivers its result on the main looper and
        // fills the constructor picker for the format already chosen.
        loading.forEach(Runnable::run);
        idle();
        assertArrayEquals(new String[]{"LG", "Molicel", "Samsung", "Sony"}, items(R.id.mooch_spinner_constructor));
        pick(R.id.mooch_spinner_constructor, "Samsung");
        // Model and capacity strings keep their leading space, so picks must match them exactly.
        assertArrayEquals(new String[]{" 25R", " 30Q"}, items(R.id.mooch_spinner_model));
        pick(R.id.mooch_spinner_model, " 25R");
        // With a single capacity listed, the three result texts are filled without a capacity
        // pick.
        assertArrayEquals(new String[]{"2500"}, items(R.id.mooch_spinner_capacity));
        assertTexts("20 A", R.id.mooch_constructeur_courant_txt);
        assertTexts("25 A", R.id.mooch_test_courant_continu_txt);
        assertTexts("2450 mAh", R.id.mooch_test_capacite_txt);

        // Changing the format rebuilds the lower pickers; Keeppower's one model lists two
        // capacities, and picking 1200 selects the cell whose figures follow.
        pick(R.id.mooch_spinner_format, "18350");
        pick(R.id.mooch_spinner_constructor, "Keeppower");
        assertArrayEquals(new String[]{" IMR"}, items(R.id.mooch_spinner_model));
        assertArrayEquals(new String[]{"1100", "1200"}, items(R.id.mooch_spinner_capacity));
        pick(R.id.mooch_spinner_capacity, "1200");
        assertTexts("10 A", R.id.mooch_constructeur_courant_txt, R.id.mooch_test_courant_continu_txt);
        assertTexts("1130 mAh", R.id.mooch_test_capacite_txt);
    }

    @Test
    public void blankBatteryFormatEmptiesTheLowerPickers() {
        open(R.id.menu_mooch);
        pick(R.id.mooch_spinner_format, "21700");
        // With only the format picked the results already show figures: 7.3 A from the maker and a
        // dash for the tested current.
        assertTexts("7.3 A", R.id.mooch_constructeur_courant_txt);
        assertTexts("-", R.id.mooch_test_courant_continu_txt);

        // The blank entry removes the adapters of all three lower pickers and zeroes the results,
        // keeping the units.
        pick(R.id.mooch_spinner_format, " ");
        for (int id : new int[]{R.id.mooch_spinner_constructor, R.id.mooch_spinner_model, R.id.mooch_spinner_capacity})
            assertNull(((Spinner) activity.findViewById(id)).getAdapter());
        assertTexts("0 A", R.id.mooch_constructeur_courant_txt, R.id.mooch_test_courant_continu_txt);
        assertTexts("0 mAh", R.id.mooch_test_capacite_txt);
    }

    private void open(int menuItemId) {
        // The action returns true only when the item is handled; idle then runs the posted
        // fragment transaction so the new screen's views exist.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(menuItemId, 0));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so a button without one
        // fails here; idle runs any work the click posted.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private void seek(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private void pick(int spinnerId, String item) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        // indexOf gives -1 for an item not in the list; idle lets the posted item-selected
        // callback run.
        spinner.setSelection(Arrays.asList(items(spinnerId)).indexOf(item));
        idle();
    }

    private String[] items(int spinnerId) {
        // Needs an adapter already set: a cleared picker returns null here, which is why the
        // blank-format test checks getAdapter() directly.
        SpinnerAdapter adapter = ((Spinner) activity.findViewById(spinnerId)).getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = (String) adapter.getItem(i);
        return items;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertTexts(String expected, int... ids) {
        for (int id : ids)
            assertEquals(expected, text(id));
    }

    /**
     * A 110 ml target with 10 ml of aroma; only the nicotine rate changes between calls.
     */
    private void fillMixerTarget(String rate) {
        type(R.id.mixer_base3_rate, rate);
        type(R.id.mixer_base3_quantity, "110");
        type(R.id.mixer_base3_aromes, "10");
    }

    private void assertSeekBarsAtHalf() {
        // Reset moves both seekers to 50, and all four PG/VG labels then read 50.
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.mixer_base1_seeker)).getProgress());
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.mixer_base2_seeker)).getProgress());
        assertTexts("50", R.id.base_mixer_base1_int_pg, R.id.base_mixer_base1_int_vg,
                R.id.base_mixer_base2_int_pg, R.id.base_mixer_base2_int_vg);
    }

    /** The latest error dialog shows the message, and its OK button closes it. */
    private void assertError(int messageId) {
        // Only the most recent dialog is checked, so each call must follow the click that raises
        // the error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(messageId),
                ((TextView) dialog.findViewById(R.id.dialog_error_txt)).getText().toString());
        // Closing it here means the next call checks a freshly shown dialog.
        dialog.findViewById(R.id.dialog_error_buton_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
