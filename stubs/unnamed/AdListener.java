// Stand-in for the ad SDK's listener base type: the full-screen ad calls onAdLoaded once loaded.
package unnamed;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
