// Stand-in for the ad SDK's remote mediation listener (not rebuilt here): c() when an ad is closed,
// o() when it is opened. No mediation runs here.
package com.google.android.gms.internal.ads;

public interface Ma {
    void c();

    void o();
}
