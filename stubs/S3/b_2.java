// Stand-in for the consent SDK's form loader (not rebuilt here). Callers ask for a form only when
// one is available; loading asks no server and hands the plain form e2.h to onLoaded.
package S3;

import android.content.Context;

import handlers.ConsentFailureHandler;

public final class b_2 {
    private b_2() {
    }

    public static void x(Context context, U2.d_2 onLoaded, ConsentFailureHandler onFailure) {
        onLoaded.c(new e2.h(context));
    }
}
