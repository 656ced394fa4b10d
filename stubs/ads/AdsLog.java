// Stand-in for the ad SDK's logger (not rebuilt here).
package ads;

import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }
}
