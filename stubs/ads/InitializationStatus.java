// Stand-in for the ad SDK's initialization status (not rebuilt here), handed to the init listener
// by com.google.android.gms.ads.MobileAds.initialize. It carries nothing.
package ads;

public final class InitializationStatus {
}
