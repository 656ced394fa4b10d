// Stand-in for the consent SDK's form-loaded callback (not rebuilt here):
// UserMessagingPlatform.loadConsentForm calls it with the loaded form.
package consent;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
