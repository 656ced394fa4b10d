// Stand-in for the consent SDK's consent information under the name the player screen's ad gate
// reads it by (not rebuilt here): e2.M_2 is it, and status() is its status.
package consent;

public interface ConsentState {
    /** The consent status: 1 not required, 2 required, 3 obtained. */
    int status();
}
