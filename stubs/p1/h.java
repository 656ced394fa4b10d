// Stand-in for the ad SDK's banner view (not rebuilt here). It keeps the ad unit id and size it is
// given; a load request completes with no ad, so the banner stays empty. Nothing reaches a network.
package p1;

import android.content.Context;
import android.widget.FrameLayout;

public final class h extends FrameLayout {
    private String adUnitId;
    private e adSize;

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public e getAdSize() {
        return adSize;
    }

    /** Loads an ad for the request: no ad ever fills, so nothing is shown. */
    public void a(d_2 request) {
    }
}
