// Stand-in for the ad SDK's banner size (not rebuilt here): an adaptive banner size as wide as the
// width in dp it is made from.
package ads;

import android.content.Context;

public final class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** The adaptive banner size for a container this many dp wide. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }

    public int getWidth() {
        return width;
    }
}
