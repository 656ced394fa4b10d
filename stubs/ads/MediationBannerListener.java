// Stand-in for the ad SDK's mediation banner listener (not rebuilt here); its one form is
// com.google.android.gms.internal.ads.MediationBannerForwarder. No mediation runs here.
package ads;

public interface MediationBannerListener {
}
