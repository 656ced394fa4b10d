// Stand-in for the ad SDK's ad request (not rebuilt here), made from its Builder. It carries
// nothing: no ad is ever fetched.
package ads;

public final class AdRequest {
    /** The request's options: it has none. */
    public static final class Builder {
    }

    public AdRequest(Builder builder) {
    }
}
