package app.equalizer;

import com.google.android.gms.ads.MobileAds;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * Runs after a consent form is dismissed; ads start only when the status is then 3.
 */
public final class AdsInterstitialCallback implements U2.a_2 {
    public final MainActivity activity;

    public AdsInterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity activity = this.activity;
        int i4 = MainActivity.flags;
        checks.NullChecks.requireParameter(activity, "this$0");
        e2.M_2 m = activity.consentInformation;
        checks.NullChecks.requireNotNull(m);
        if (m.a() == 3) {
            MobileAds.a(activity, new AdsInitListener());
            activity.loadInterstitialAd();
            activity.loadBannerAd();
        }
    }
}
