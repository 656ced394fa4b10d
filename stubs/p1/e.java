// Stand-in for the ad SDK's banner size (not rebuilt here): an adaptive banner size as wide as the
// width in dp it is made from.
package p1;

import android.content.Context;

public final class e {
    private final int width;

    private e(int width) {
        this.width = width;
    }

    /** The adaptive banner size for a container this many dp wide. */
    public static e a(Context context, int widthDp) {
        return new e(widthDp);
    }

    public int getWidth() {
        return width;
    }
}
