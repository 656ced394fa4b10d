// Stand-in for the ad SDK's mediation banner listener (not rebuilt here); its one form is
// com.google.android.gms.internal.ads.Zq. No mediation runs here.
package C1;

public interface j_2 {
}
