/*
 * Requests the activity's banner ad the first time the view tree finishes a layout pass. The
 * activity's adLoaded flag makes every later layout callback return at once, so the unit id, the
 * size and the request are each set only once. The banner width in density-independent pixels
 * comes from the ad container's width, or from the window width while the container still reports
 * zero. That width picks an anchored adaptive size for the current orientation before the request
 * is sent.
 */
package app.equalizer;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.ruralrobo.musicxbass.MainActivity;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public AdLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity activity = this.activity;
        checks.NullChecks.requireParameter(activity, "this$0");
        // Global layout fires on every layout pass, so the flag is set before any work to keep the
        // ad from being sized and loaded again.
        if (activity.adLoaded) {
            return;
        }
        activity.adLoaded = true;
        ads.AdView bannerView = activity.adView;
        // The activity's adView and adViewContainer must already be initialized; otherwise these
        // checks throw.
        if (bannerView == null) { checks.NullChecks.throwUninitialized("adView"); throw null; }
        bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ads.AdView sizedView = activity.adView;
        if (sizedView == null) { checks.NullChecks.throwUninitialized("adView"); throw null; }
        ads.AdSize adSize;
        // Android 11 and later read the window bounds from WindowMetrics; older versions read the
        // Display metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            checks.NullChecks.requireResult(metrics, "getCurrentWindowMetrics(...)");
            Rect bounds = metrics.getBounds();
            checks.NullChecks.requireResult(bounds, "getBounds(...)");
            View adContainer = activity.adViewContainer;
            if (adContainer == null) { checks.NullChecks.throwUninitialized("adViewContainer"); throw null; }
            float containerWidth = adContainer.getWidth();
            // A zero width means the container has not been measured yet, so the full window width
            // is used instead.
            if (containerWidth == 0.0f) containerWidth = bounds.width();
            // Pixels are divided by density and truncated to whole dp, e.g. 1080 px at density
            // 2.75 gives 392.
            adSize = ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (containerWidth / activity.getResources().getDisplayMetrics().density));
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            View adContainer = activity.adViewContainer;
            if (adContainer == null) { checks.NullChecks.throwUninitialized("adViewContainer"); throw null; }
            float containerWidth = adContainer.getWidth();
            if (containerWidth == 0.0f) containerWidth = outMetrics.widthPixels;
            adSize = ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (containerWidth / density));
        }
        // The size is applied before loadAd below.
        sizedView.setAdSize(adSize);

        // This statement starts the ad request.
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        ads.AdRequest request = new ads.AdRequest(builder);
        ads.AdView loadingView = activity.adView;
        if (loadingView == null) { checks.NullChecks.throwUninitialized("adView"); throw null; }
        loadingView.loadAd(request);
    }
}
