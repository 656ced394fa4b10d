/*
 * A settings screen built from equalizer_preferences that sends taps on the accent, filters,
 * rating and consent entries to modal lists, store intents or consent forms. It also refreshes the
 * player's notification when the show_notification preference changes. onAttach takes the host
 * activity as MCInterface. onStart and onStop add and remove the change listener, so changes are
 * heard only while the fragment is started. onViewCreated stores consentManager and starts a
 * consent update, and the eu_consent tap later reads that field. MPPrefs must already be
 * initialized, or the filters setup and the filters tap throw IllegalStateException.
 */
package app.equalizer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ruralrobo.musicxbass.MainActivity
import com.ruralrobo.musicxbass.R
import handlers.ConsentFailureHandler

class SettingsFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Assigned in onAttach only when the host activity passes both casts there; reading it before
     * then throws.
     */
    lateinit var mMCInterface: MCInterface
    @JvmField
    var consentManager: consent.ConsentInformation? = null

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart so the preferences never keep a listener for a
        // stopped fragment.
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findPreference<Preference?>(getString(R.string.filters))?.onPreferenceClickListener = this
        findPreference<Preference?>("say_thanks_pref")?.onPreferenceClickListener = this
        val params = consent.ConsentRequestParameters()
        consentManager = context?.let {
            consent.UserMessagingPlatform.getConsentInformation(it)
        }
        activity?.let {
            // Runs only while an activity is attached. The result reaches ConsentUpdateListener,
            // and ConsentFailureHandler handles the failure path.
            consentManager!!.requestConsentInfoUpdate(
                    it,
                    params,
                    ConsentUpdateListener(this@SettingsFragment),
                    ConsentFailureHandler(4)
            )
        }
        findPreference<Preference?>(getString(R.string.filters))?.run {
            val selectedItems = (MPPrefs.instance
                    ?: throw IllegalStateException("MPPrefs not initialized!")).selectedItems()
            // The summary shows the count, for example "3" with the entry enabled for three items,
            // or "0" and disabled for an empty list. A null result leaves the summary and state as
            // set in the XML.
            selectedItems?.let {
                summary = selectedItems.size.toString()
                val shouldEnable = selectedItems.isNotEmpty()
                isEnabled = shouldEnable
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.equalizer_preferences, rootKey)
        // The accent entry opens its list through onPreferenceClick; the consent entry is wired by
        // ConsentUpdateListener once the consent information is updated.
        findPreference<Preference?>(getString(R.string.accent_color))?.onPreferenceClickListener = this
    }

    override fun setDivider(divider: Drawable?) {
        // Always passes null whatever divider is supplied, so the list draws no dividers.
        super.setDivider(null)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // String keys are resolved with getString on each tap, so this method needs the fragment
        // to be attached.
        when (preference.key) {
            getString(R.string.accent_color) -> {
                ModalFragment().apply {
                    arguments = bundleOf("MODAL_RV_TYPE" to "MODAL_ACCENT")
                    show(
                            this@SettingsFragment.requireActivity().supportFragmentManager,
                            "MODAL_RV"
                    )
                }
            }
            "say_thanks_pref" -> {
                val uri = "market://details?id=com.example.soundapp".toUri()
                try {
                    val myAppLinkToMarket =  Intent(Intent.ACTION_VIEW, uri)
                    // The store screen is opened outside this app's back stack and is not kept in
                    // history.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent
                            .FLAG_ACTIVITY_MULTIPLE_TASK)
                    try {
                        startActivity(myAppLinkToMarket)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(
                                Intent.ACTION_VIEW,
                                "http://play.google.com/store/apps/details?id=com.example.soundapp"
                                        .toUri()
                                )
                        )
                    }
                } catch (e: Exception) {
                }
            }
            "eu_consent" -> {
                val listener = ConsentUpdateListener(this@SettingsFragment)
                // A form is loaded only when one is available. A detached fragment returns false
                // before loading.
                if (consentManager!!.isConsentFormAvailable()) {
                    consent.UserMessagingPlatform.loadConsentForm(
                            context ?: return false,
                            listener,
                            ConsentFailureHandler(
                                    5
                            )
                    )
                }
            }
            getString(R.string.filters) -> {
                val selectedItems = (MPPrefs.instance
                        ?: throw IllegalStateException("MPPrefs not initialized!")).selectedItems()
                // Repeats the disabled state set in onViewCreated, so an empty or missing
                // selection opens no modal.
                if (selectedItems.isNullOrEmpty()) return false
                ModalFragment().apply {
                    arguments = bundleOf("MODAL_RV_TYPE" to "MODAL_FILTERS")
                    show(
                            this@SettingsFragment.requireActivity().supportFragmentManager,
                            "MODAL_RV"
                    )
                }
            }
        }
        // Every branch reaches here or returns false, so no tap is reported as handled.
        return false
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            getString(R.string.show_notification) -> {
                (mMCInterface as MainActivity).mMediaPlayerHolder?.let {
                    it.notificationHolder?.update()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The MainUiInterface cast runs first, so if it fails mMCInterface is never assigned; the
        // exception is only printed.
        try {
            val mUiInterface = activity as MainUiInterface
            mMCInterface = (activity as MCInterface)
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

}
