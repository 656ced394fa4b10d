package app.equalizer;

/**
 * Consent form callback that does nothing when the form is dismissed, for where nothing follows.
 */
public final class NoOpCallback implements consent.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed() {
    }
}
