package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the tabbed text screen: a support FragmentActivity.
 */
public class FragmentActivityBase extends FragmentActivity {
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }
}
