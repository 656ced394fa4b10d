// Stand-in for the consent SDK's info-updated callback (not rebuilt here): e2.M_2.b calls a()
// when the consent information is updated.
package U2;

public interface b_2 {
    void a();
}
