// Stand-in for the ad SDK's mediation banner listener (not rebuilt here): it passes ad events on to
// the remote listener. No mediation runs here.
package com.google.android.gms.internal.ads;

public final class MediationBannerForwarder implements ads.MediationBannerListener {
    public RemoteMediationListener remoteListener;
}
