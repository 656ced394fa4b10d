// Stand-in side of the consent SDK (not rebuilt here): the failure listener the app hands to a
// consent update (ConsentInformation.requestConsentInfoUpdate) or a form load
// (UserMessagingPlatform.loadConsentForm); the kind tells the callers apart. The stand-in asks no
// server and never fails, so it never calls this listener.
package handlers;

public class ConsentFailureHandler {
    public final int kind;

    public ConsentFailureHandler(int kind) {
        this.kind = kind;
    }
}
