// Stand-in for the consent SDK's form-dismissed callback (not rebuilt here):
// ConsentForm calls it when its dialog is dismissed.
package consent;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed();
}
