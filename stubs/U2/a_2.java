// Stand-in for the consent SDK's form-dismissed callback (not rebuilt here): e2.h calls a() when
// its dialog is dismissed.
package U2;

public interface a_2 {
    void a();
}
