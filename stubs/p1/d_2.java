// Stand-in for the ad SDK's ad request (not rebuilt here), made from its builder n.e0_2. It carries
// nothing: no ad is ever fetched.
package p1;

public final class d_2 {
    public d_2(n.e0_2 builder) {
    }
}
