// Stand-in for the ad SDK's entry point (not rebuilt here). Initializing has nothing to set up and
// reaches no network: the listener hears at once that the SDK is ready.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** The listener told when initialization is complete. */
    public interface InitListener {
        void onAdsReady(ads.InitializationStatus status);
    }

    public static void initialize(Context context, InitListener listener) {
        listener.onAdsReady(new ads.InitializationStatus());
    }
}
