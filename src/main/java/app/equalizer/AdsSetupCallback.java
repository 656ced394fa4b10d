package app.equalizer;

import com.google.android.gms.ads.MobileAds;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * Runs when consent information has been updated, and again when the consent form is dismissed.
 */
public final class AdsSetupCallback implements consent.OnConsentFormLoadSuccessListener, consent.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public AdsSetupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity activity = this.activity;
        checks.NullChecks.requireParameter(activity, "this$0");
        consent.ConsentInformation m = activity.consentInformation;
        checks.NullChecks.requireNotNull(m);
        // When the consent form is available, it is loaded and shown with this same callback, so
        // dismissing it runs this check again.
        if (m.isConsentFormAvailable()) {
            consent.UserMessagingPlatform.loadConsentForm(activity, new AdsSetupCallback(activity), new handlers.ConsentFailureHandler(2));
        }
        consent.ConsentInformation m2 = activity.consentInformation;
        checks.NullChecks.requireNotNull(m2);
        // Ads start only when the consent status is 1 or 3; any other status returns without
        // loading ads.
        if (m2.getConsentStatus() != 1) {
            consent.ConsentInformation m3 = activity.consentInformation;
            checks.NullChecks.requireNotNull(m3);
            if (m3.getConsentStatus() != 3) {
                return;
            }
        }
        MobileAds.initialize(activity, new AdsInitListener());
        activity.loadInterstitialAd();
        activity.loadBannerAd();
    }

    @Override
    public final void onConsentFormLoadSuccess(consent.ConsentForm form) {
        MainActivity activity = this.activity;
        checks.NullChecks.requireParameter(activity, "this$0");
        consent.ConsentInformation m = activity.consentInformation;
        checks.NullChecks.requireNotNull(m);
        // Status 2 means the form must be shown before ads can start.
        if (m.getConsentStatus() == 2) {
            form.show(activity, new AdsInterstitialCallback(activity));
        }
    }
}
