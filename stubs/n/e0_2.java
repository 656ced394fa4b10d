// Stand-in for the ad SDK's ad request builder (not rebuilt here); p1.d_2 is the request made from
// it. It has no options.
package n;

public final class e0_2 {
}
