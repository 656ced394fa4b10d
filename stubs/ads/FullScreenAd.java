// Stand-in for the ad SDK's interstitial (full-screen) ad (not rebuilt here). No ad ever fills:
// load() hands nothing back, so a caller's interstitial stays null and show() is never reached.
package ads;

import android.app.Activity;
import android.content.Context;

public abstract class FullScreenAd {
    public abstract void show(Activity activity);

    /**
     * Requests an interstitial for the ad unit; the listener would hear when the ad is opened and
     * closed. The request completes with no ad, and nothing reaches a network.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AdListener listener) {
    }
}
