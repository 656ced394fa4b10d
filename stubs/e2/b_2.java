// Stand-in for the consent SDK's entry point (not rebuilt here): c(context).m holds the consent
// information. The status lives in the application's SharedPreferences (see e2.M_2), so every
// instance made for one application answers the same.
package e2;

import android.content.Context;

public final class b_2 {
    public final H_2 m;

    private b_2(Context context) {
        m = new H_2(new M_2(context.getApplicationContext()));
    }

    public static b_2 c(Context context) {
        return new b_2(context);
    }
}
