// Stand-in side of the consent SDK (not rebuilt here): the consent failure listener under the name
// AdsSetupCallback uses; it is handlers.ConsentFailureHandler.
package E3;

public final class a_2 extends handlers.ConsentFailureHandler {
    public a_2(int kind) {
        super(kind);
    }
}
