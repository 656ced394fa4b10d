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
        consent.ConsentInformation consentManager = activity.consentInformation;
        checks.NullChecks.requireNotNull(consentManager);
        // When the consent form is available, it is loaded and shown with this same callback, so
        // dismissing it runs this check again.
        if (consentManager.isConsentFormAvailable()) {
            consent.UserMessagingPlatform.loadConsentForm(activity, new AdsSetupCallback(activity), new handlers.ConsentFailureHandler(2));
        }
        consent.ConsentInformation consentManager2 = activity.consentInformation;
        checks.NullChecks.requireNotNull(consentManager2);
        // Ads start only when the consent status is 1 or 3; any other status returns without
        // loading ads.
        if (consentManager2.getConsentStatus() != 1) {
            consent.ConsentInformation consentManager3 = activity.consentInformation;
            checks.NullChecks.requireNotNull(consentManager3);
            if (consentManager3.getConsentStatus() != 3) {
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
        consent.ConsentInformation consentManager = activity.consentInformation;
        checks.NullChecks.requireNotNull(consentManager);
        // Status 2 means the form must be shown before ads can start.
        if (consentManager.getConsentStatus() == 2) {
            form.show(activity, new AdsInterstitialCallback(activity));
        }
    }
}
