package app.equalizer;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Ma;
import com.google.android.gms.internal.ads.Zq;
import com.ruralrobo.musicxbass.MainActivity;

/**
 * Kind 0 forwards ad events to the activity; kind 1 forwards them to a mediation listener.
 */
public final class AdListenerAdapter extends p1.p_2 {
    public final int kind;
    public final Object target;

    public AdListenerAdapter(AbstractAdViewAdapter adapter, C1.j_2 inner) {
        this.kind = 1;
        this.target = inner;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0: {
                int i4 = MainActivity.flags;
                MainActivity activity = (MainActivity) this.target;
                // Closing the interstitial returns control to the activity.
                activity.onInterstitialClosed();
                break;
            }
            default: {
                C1.j_2 listener = (C1.j_2) this.target;
                Zq zq = (Zq) listener;
                // Checked against the main thread before the mediation listener is reached.
                S1.v_2.b("#008 Must be called on the main UI thread.");
                A1.k_2.d("Adapter called onAdClosed.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((Ma) zq.h).c();
                } catch (RemoteException remoteException) {
                    // A failed remote call is logged and not passed on.
                    A1.k_2.k("#007 Could not call remote method.", remoteException);
                }
                break;
            }

        }
    }

    @Override
    public final void d() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                // Opening clears the reference, so one interstitial is shown only once.
                activity.interstitialAd = null;
                break;
            }
            default: {
                C1.j_2 listener = (C1.j_2) this.target;
                Zq zq2 = (Zq) listener;
                S1.v_2.b("#008 Must be called on the main UI thread.");
                A1.k_2.d("Adapter called onAdOpened.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((Ma) zq2.h).o();
                } catch (RemoteException remoteException2) {
                    A1.k_2.k("#007 Could not call remote method.", remoteException2);
                }
                break;
            }
        }
    }

    public AdListenerAdapter(MainActivity inner) {
        this.kind = 0;
        this.target = inner;
    }
}
