// Stand-in for the consent SDK's form-loaded callback (not rebuilt here): S3.b_2.x calls c(form)
// with the loaded form.
package U2;

public interface d_2 {
    void c(e2.h form);
}
