// Stand-in for the consent SDK's holder of the consent information (not rebuilt here):
// e2.b_2.c(context).m is one, and a_3() gives the e2.M_2.
package e2;

public final class H_2 {
    private final M_2 information;

    H_2(M_2 information) {
        this.information = information;
    }

    public M_2 a_3() {
        return information;
    }
}
