// Stand-in for the consent SDK's consent information (not rebuilt here). The consent status is
// stored per application in the SharedPreferences file PREFS under the int key STATUS (0 unknown,
// the default; 1 not required; 2 required; 3 obtained); the ConsentForm stores 3 when the user
// agrees. An update asks no server: it notes whether a form is available (status 2 or 3) and
// calls onUpdated.
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import handlers.ConsentFailureHandler;

public final class ConsentInformation {
    public static final String PREFS = "consent_stand_in";
    public static final String STATUS = "consent_status";

    private final Context context;
    private boolean formAvailable;

    ConsentInformation(Context context) {
        this.context = context;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The consent status. */
    public int getConsentStatus() {
        return store(context).getInt(STATUS, 0);
    }

    /** Whether a consent form was available at the last update. */
    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    /** Requests a consent information update; the stand-in never fails. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onUpdated, ConsentFailureHandler onFailure) {
        int status = getConsentStatus();
        formAvailable = status == 2 || status == 3;
        onUpdated.onConsentInfoUpdateSuccess();
    }
}
