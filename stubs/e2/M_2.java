// Stand-in for the consent SDK's consent information (not rebuilt here). The consent status is
// stored per application in the SharedPreferences file PREFS under the int key STATUS (0 unknown,
// the default; 1 not required; 2 required; 3 obtained); the form e2.h stores 3 when the user
// agrees. An update asks no server: it notes whether a form is available (status 2 or 3) and
// calls onUpdated.
package e2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentState;
import handlers.ConsentFailureHandler;

public final class M_2 implements ConsentState {
    public static final String PREFS = "consent_stand_in";
    public static final String STATUS = "consent_status";

    /** The consent form available after the last update, or null. */
    public static final class FormSlot {
        public final AtomicReference<h> b = new AtomicReference<>();
    }

    public final FormSlot c = new FormSlot();
    private final Context context;

    M_2(Context context) {
        this.context = context;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The consent status. */
    public int a() {
        return store(context).getInt(STATUS, 0);
    }

    @Override
    public int status() {
        return a();
    }

    /** Requests a consent information update; the stand-in never fails. */
    public void b(Activity activity, L2.e params, U2.b_2 onUpdated, ConsentFailureHandler onFailure) {
        int status = a();
        c.b.set(status == 2 || status == 3 ? new h(context) : null);
        onUpdated.a();
    }
}
