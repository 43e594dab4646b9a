/*
 * Hosts the app's screens as fragments that take turns in one container. Creation places the
 * booster screen there, and each menu entry goes through show(), which swaps in a new fragment
 * instance. No screen is kept between switches, so values typed into one are dropped once the user
 * moves to another.
 */
package entertainment.app.factory.boostmyvape2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import entertainment.app.factory.boostmyvape2.fragments.BaseMakerFragment;
import entertainment.app.factory.boostmyvape2.fragments.BaseMixerFragment;
import entertainment.app.factory.boostmyvape2.fragments.BoostMyVapeFragment;
import entertainment.app.factory.boostmyvape2.fragments.JuiceFragment;
import entertainment.app.factory.boostmyvape2.fragments.MoochFragment;

/**
 * The app's start: shows the booster recipe screen, and its options menu opens each of the five
 * screens in the one container of its layout.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start: after recreation the fragment manager restores whichever screen
        // was showing, and replacing it here would throw the user back to the booster screen.
        if (savedInstanceState == null)
            show(new BoostMyVapeFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_booster: show(new BoostMyVapeFragment()); return true;
            case R.id.menu_juice: show(new JuiceFragment()); return true;
            case R.id.menu_mixer: show(new BaseMixerFragment()); return true;
            case R.id.menu_maker: show(new BaseMakerFragment()); return true;
            case R.id.menu_mooch: show(new MoochFragment()); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    private void show(Fragment fragment) {
        // replace drops the fragment the container held, and with no back stack entry the Back key
        // leaves the activity instead of returning to the last screen; commit applies the change
        // on a later pass of the main loop.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
