/*
 * After the consent form is dismissed, reads the activity's consent status and, only when it
 * equals 3, initializes the mobile ads library and then loads the interstitial and banner ads. Any
 * other status leaves ads unstarted. The activity's consent information must already be set, or
 * the null check throws.
 */
package app.equalizer;

import com.google.android.gms.ads.MobileAds;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * Runs after the consent form is dismissed; ads start only when the status is then 3.
 */
public final class AdsInterstitialCallback implements consent.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public AdsInterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed() {
        MainActivity activity = this.activity;
        checks.NullChecks.requireParameter(activity, "this$0");
        consent.ConsentInformation consentManager = activity.consentInformation;
        checks.NullChecks.requireNotNull(consentManager);
        if (consentManager.getConsentStatus() == 3) {
            MobileAds.initialize(activity, new AdsInitListener());
            activity.loadInterstitialAd();
            activity.loadBannerAd();
        }
    }
}
