// Stand-in for the ad SDK's banner view: no ad service is reached; a load shows a plain placeholder.
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class BannerAd extends TextView {
    public BannerAd(Context context) {
        super(context);
    }

    public void loadAd(AdLoadRequest request) {
        setText("Ad");
    }
}
