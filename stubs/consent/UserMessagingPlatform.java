// Stand-in for the consent SDK's entry point (not rebuilt here). The status lives in the
// application's SharedPreferences (see ConsentInformation), so every instance made for one
// application answers the same. Callers ask for a form only when one is available; loading asks
// no server and hands the plain ConsentForm to onLoaded.
package consent;

import android.content.Context;

import handlers.ConsentFailureHandler;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            ConsentFailureHandler onFailure) {
        onLoaded.onConsentFormLoadSuccess(new ConsentForm(context));
    }
}
