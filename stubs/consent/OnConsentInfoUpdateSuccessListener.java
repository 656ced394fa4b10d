// Stand-in for the consent SDK's info-updated callback (not rebuilt here):
// ConsentInformation calls it when the consent information is updated.
package consent;

public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
