// Stand-in for the ad SDK's ad listener (not rebuilt here). As no ad ever fills, the stand-in never
// calls it.
package ads;

public abstract class AdListener {
    public abstract void onAdClosed();

    public abstract void onAdOpened();
}
