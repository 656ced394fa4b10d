// Stand-in for the ad SDK's logger (not rebuilt here): d() logs at debug level, k() a warning
// with its cause.
package A1;

import android.util.Log;

public final class k_2 {
    private static final String TAG = "Ads";

    private k_2() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void k(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }
}
