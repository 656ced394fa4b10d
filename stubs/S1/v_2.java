// Stand-in for the ad SDK's thread check (not rebuilt here): b(message) throws when called off the
// main thread.
package S1;

import android.os.Looper;

public final class v_2 {
    private v_2() {
    }

    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
