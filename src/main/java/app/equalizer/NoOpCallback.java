package app.equalizer;

/**
 * Callback whose a() does nothing. It is used where a callback is required but nothing follows.
 */
public final class NoOpCallback implements U2.a_2 {
    @Override
    public final void a() {
    }
}
