// Stand-in for the ad SDK's banner view (not rebuilt here). It keeps the ad unit id and size it is
// given; a load request completes with no ad, so the banner stays empty. Nothing reaches a network.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Loads an ad for the request: no ad ever fills, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
