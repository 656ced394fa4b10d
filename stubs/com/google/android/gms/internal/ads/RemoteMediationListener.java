// Stand-in for the ad SDK's remote mediation listener (not rebuilt here): a call may fail as a
// remote call does. No mediation runs here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface RemoteMediationListener {
    void onAdClosed() throws RemoteException;

    void onAdOpened() throws RemoteException;
}
