// Stand-in for the ad SDK's ad list: no ad service is reached, so the list it lays out is empty.
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdListLoader {
    public void load(Activity activity, String placement) {
    }

    public LinearLayout getLayout(Activity activity) {
        return new LinearLayout(activity);
    }
}
