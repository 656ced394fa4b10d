package app.equalizer;

import com.google.android.gms.ads.MobileAds;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * The readiness result is ignored.
 */
public final class AdsInitListener implements MobileAds.InitListener {
    @Override
    public final void onAdsReady(ads.InitializationStatus status) {
        int i4 = MainActivity.flags;
    }
}
