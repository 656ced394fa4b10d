// Stand-in for the consent SDK's request parameters (not rebuilt here), passed to
// e2.M_2.b. It carries nothing.
package L2;

public final class e {
}
