// Stand-in for the ad SDK's initialization status (not rebuilt here), handed to the init listener
// by com.google.android.gms.ads.MobileAds.a. It carries nothing.
package u1;

public final class a_2 {
}
