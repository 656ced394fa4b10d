package app.equalizer;

import com.google.android.gms.ads.MobileAds;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * Runs when consent information has been updated, and again when a consent form is dismissed.
 */
public final class AdsSetupCallback implements U2.d_2, U2.b_2 {
    public final MainActivity activity;

    public AdsSetupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity activity = this.activity;
        int i4 = MainActivity.flags;
        checks.NullChecks.requireParameter(activity, "this$0");
        e2.M_2 m = activity.consentInformation;
        checks.NullChecks.requireNotNull(m);
        // When a consent form is available, it is loaded and shown with this same callback, so
        // dismissing it runs this check again.
        if (m.c.b.get() != null) {
            S3.b_2.x(activity, new AdsSetupCallback(activity), new E3.a_2(2));
        }
        e2.M_2 m2 = activity.consentInformation;
        checks.NullChecks.requireNotNull(m2);
        // Ads start only when the consent status is 1 or 3; any other status returns without
        // loading ads.
        if (m2.a() != 1) {
            e2.M_2 m3 = activity.consentInformation;
            checks.NullChecks.requireNotNull(m3);
            if (m3.a() != 3) {
                return;
            }
        }
        MobileAds.a(activity, new AdsInitListener());
        activity.loadInterstitialAd();
        activity.loadBannerAd();
    }

    @Override
    public final void c(e2.h form) {
        MainActivity activity = this.activity;
        int i4 = MainActivity.flags;
        checks.NullChecks.requireParameter(activity, "this$0");
        e2.M_2 m = activity.consentInformation;
        checks.NullChecks.requireNotNull(m);
        // Status 2 means a form must be shown before ads can start.
        if (m.a() == 2) {
            form.a(activity, new AdsInterstitialCallback(activity));
        }
    }
}
