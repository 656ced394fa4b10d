/*
 * Hosts the settings screen: a toolbar above a frame into which a SettingsFragment is placed.
 * onCreateView inflates the layout and builds SettingsContainerBinding by looking up the two
 * required children by hand, failing fast if either is absent. onViewCreated then wires the
 * toolbar's navigation tap and loads the settings content through the child fragment manager. The
 * binding lives only from a successful onCreateView until onDestroyView, so code reaching it goes
 * through a null check.
 */
package app.equalizer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.ruralrobo.musicxbass.R
import databinding.SettingsContainerBinding
import helpers.ViewClickListener

class ContainerFragment : Fragment() {
    /**
     * Non-null only between a successful onCreateView and onDestroyView; every read uses a safe
     * call, so work arriving outside that window does nothing.
     */
    private var binding: SettingsContainerBinding? = null
    private var listener: MainUiInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement MainUiInterface, the cast failure is only logged and
            // listener stays null.
            this.listener = activity as MainUiInterface
        } catch (e: ClassCastException) {
            e.printStackTrace() // activity doesn't implement the interface
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment can outlive its view, for example on the back stack, so dropping the binding
        // releases the destroyed view hierarchy.
        this.binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings_container, container, false)
        // id of the first required child that could not be found
        var missingId = R.id.fragment_container
        val fragmentContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
        if (fragmentContainer != null) {
            // missingId moves forward before each lookup, so the exception names the first child
            // not found: a missing container gives fragment_container, and a present container
            // with no toolbar gives settings_toolbar.
            missingId = R.id.settings_toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.settings_toolbar)
            if (toolbar != null) {
                // Assumes the layout's root element is a LinearLayout; any other root type throws
                // ClassCastException here.
                val root = view as LinearLayout
                this.binding = SettingsContainerBinding(root, fragmentContainer, toolbar)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null; the resource name turns the numeric id into a
        // readable one in the message.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is the one found in onCreateView, so its navigation tap is wired to this
        // fragment with action code 6.
        this.binding?.let {
            (it.toolbar as com.google.android.material.appbar.MaterialToolbar)
                .setNavigationOnClickListener(ViewClickListener(this, 6))
        }
        val settingsFragment = SettingsFragment()
        // replace removes whatever fragment already sits in the container, so each view creation
        // leaves exactly one SettingsFragment there; commit schedules the transaction rather than
        // running it at once.
        this.childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, settingsFragment).commit()
    }
}
