/*
 * Forwards ad close and open events to one of two targets chosen by the constructor: kind 0 wraps
 * the main activity, kind 1 wraps a mediation banner listener. For kind 0, opening clears the
 * activity's interstitial and closing calls its close handler. For kind 1, each event is checked
 * to be on the main thread, logged and relayed to the forwarder's remote listener. The target is
 * cast per kind, so it must hold the type that matches kind.
 */
package app.equalizer;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.RemoteMediationListener;
import com.google.android.gms.internal.ads.MediationBannerForwarder;
import com.ruralrobo.musicxbass.MainActivity;

public final class AdListenerAdapter extends ads.AdListener {
    public final int kind;
    public final Object target;

    public AdListenerAdapter(AbstractAdViewAdapter adapter, ads.MediationBannerListener inner) {
        this.kind = 1;
        this.target = inner;
    }

    @Override
    public final void onAdClosed() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                activity.onInterstitialClosed();
                break;
            }
            default: {
                ads.MediationBannerListener listener = (ads.MediationBannerListener) this.target;
                // The banner listener must be a MediationBannerForwarder at run time, or this cast
                // throws ClassCastException.
                MediationBannerForwarder forwarder = (MediationBannerForwarder) listener;
                ads.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                ads.AdsLog.debug("Adapter called onAdClosed.");
                // A RemoteException from the remote listener is logged as a warning and not
                // rethrown, so the event callback returns normally.
                try {
                    forwarder.remoteListener.onAdClosed();
                } catch (RemoteException remoteException) {
                    ads.AdsLog.warn("#007 Could not call remote method.", remoteException);
                }
                break;
            }

        }
    }

    @Override
    public final void onAdOpened() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                // An interstitial can be shown only once, so the activity's reference is dropped
                // as soon as it opens.
                activity.interstitialAd = null;
                break;
            }
            default: {
                ads.MediationBannerListener listener = (ads.MediationBannerListener) this.target;
                MediationBannerForwarder forwarder2 = (MediationBannerForwarder) listener;
                ads.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                ads.AdsLog.debug("Adapter called onAdOpened.");
                try {
                    forwarder2.remoteListener.onAdOpened();
                } catch (RemoteException remoteException2) {
                    ads.AdsLog.warn("#007 Could not call remote method.", remoteException2);
                }
                break;
            }
        }
    }

    /**
     * Kind 0 constructor: the target is the activity itself.
     */
    public AdListenerAdapter(MainActivity inner) {
        this.kind = 0;
        this.target = inner;
    }
}
