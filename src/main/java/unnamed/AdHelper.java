package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The app's ads (the full-screen ad and the banner) and its store page. The full-screen ad's
 * listener is FullScreenAdListener.
 */
public class AdHelper {
    public FullScreenAd fullScreenAd;
    /** A placeholder: the app has no real ad unit. */
    public String adUnitId = "placeholder-ad-unit";
    private BannerAd banner;

    public View createBanner(Context context) {
        banner = new BannerAd(context);
        return banner;
    }

    public void loadAd(Activity activity) {
        banner.loadAd(new AdLoadRequest.Builder().build());
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
