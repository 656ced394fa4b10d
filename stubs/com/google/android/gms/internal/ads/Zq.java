// Stand-in for the ad SDK's mediation banner listener (not rebuilt here): it passes ad events on to
// the remote listener h. No mediation runs here.
package com.google.android.gms.internal.ads;

public final class Zq implements C1.j_2 {
    public Ma h;
}
