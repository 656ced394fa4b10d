/*
 * Handles the two consent callbacks for a SettingsFragment, reading the fragment's consentManager
 * in each. After consent info updates, it shows or hides the "eu_consent" preference by consent
 * status and makes the fragment that entry's click handler. After a consent form loads, it shows
 * the form under the same status condition. Both paths need consentManager to be set before the
 * callback runs, since each requires it to be non-null.
 */
package app.equalizer;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

public final class ConsentUpdateListener implements consent.OnConsentInfoUpdateSuccessListener, consent.OnConsentFormLoadSuccessListener {
    public final SettingsFragment fragment;

    public ConsentUpdateListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onConsentFormLoadSuccess(consent.ConsentForm form) {
        SettingsFragment settingsFragment = this.fragment;
        checks.NullChecks.requireParameter(settingsFragment, "this$0");
        consent.ConsentInformation consentManager = settingsFragment.consentManager;
        checks.NullChecks.requireNotNull(consentManager);
        // Status 3 goes straight on to show the form. Status 2 passes the second check, and any
        // other status returns without showing anything.
        if (consentManager.getConsentStatus() != 3) {
            consent.ConsentInformation consentManager2 = settingsFragment.consentManager;
            checks.NullChecks.requireNotNull(consentManager2);
            if (consentManager2.getConsentStatus() != 2) {
                return;
            }
        }
        FragmentActivity activity = settingsFragment.getActivity();
        // A fragment with no activity gets no form. When the form is shown, its dismissal is
        // ignored through NoOpCallback.
        if (activity != null) {
            form.show(activity, new NoOpCallback());
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        SettingsFragment settingsFragment = this.fragment;
        checks.NullChecks.requireParameter(settingsFragment, "this$0");
        Preference preference = settingsFragment.findPreference("eu_consent");
        if (preference != null) {
            consent.ConsentInformation consentManager = settingsFragment.consentManager;
            checks.NullChecks.requireNotNull(consentManager);
            // The consent entry is shown only for consent status 3 or 2.
            boolean visible = true;
            if (consentManager.getConsentStatus() != 3) {
                consent.ConsentInformation consentManager2 = settingsFragment.consentManager;
                checks.NullChecks.requireNotNull(consentManager2);
                if (consentManager2.getConsentStatus() != 2) {
                    visible = false;
                }
            }
            // Change the flag only when it differs.
            if (preference.isVisible() != visible) {
                preference.setVisible(visible);
            }
            // The click listener is attached even while the entry is hidden, so it is already in
            // place if a later update makes the entry visible.
            preference.setOnPreferenceClickListener(settingsFragment);
        }
    }
}
