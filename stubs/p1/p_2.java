// Stand-in for the ad SDK's ad listener (not rebuilt here): a() when an ad is closed, d() when it is
// opened. As no ad ever fills, the stand-in never calls them.
package p1;

public abstract class p_2 {
    public abstract void a();

    public abstract void d();
}
