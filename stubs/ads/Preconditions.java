// Stand-in for the ad SDK's thread check (not rebuilt here).
package ads;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws with this message when called off the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
