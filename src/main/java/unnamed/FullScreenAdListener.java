package unnamed;

import android.app.Activity;

/**
 * The full-screen ad's listener: shows the ad once it has loaded.
 */
public class FullScreenAdListener extends AdListener {
    final AdHelper helper;
    final Activity activity;

    public FullScreenAdListener(AdHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        helper.fullScreenAd.show();
    }
}
