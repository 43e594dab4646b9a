package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which no reachable registry serves: the platform's
 * android.app.Fragment does the work, so the app's fragments run through the platform
 * FragmentManager.
 */
public class Fragment extends android.app.Fragment {
}
