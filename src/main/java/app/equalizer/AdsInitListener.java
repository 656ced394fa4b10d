/*
 * Receives the ad library's initialization result and ignores it; nothing waits on it.
 */
package app.equalizer;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitListener implements MobileAds.InitListener {
    @Override
    public final void onAdsReady(ads.InitializationStatus status) {
    }
}
