/*
 * Shows an error dialog that cannot be cancelled, with the problem string from its arguments and
 * two buttons. Each button hands a ControlClickListener this fragment and a mode: 0 for retry and
 * 1 for permission.
 */
package app.equalizer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ruralrobo.musicxbass.R

/** The error screen: the problem it is given under "WE_HAVE_A_PROBLEM_HOUSTON", and a way back. */
class ErrorFragment : DialogFragment() {
    @JvmField
    var uicInterface: MainUiInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainUiInterface, or this cast throws; with isCancelable
        // off, back presses and outside touches leave the dialog open.
        uicInterface = activity as MainUiInterface
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_error, container, false)
        val problem = requireArguments().getString("WE_HAVE_A_PROBLEM_HOUSTON")
        // Only "NO_PERMISSION" is formatted into the string resource; any other problem is shown
        // as given.
        view.findViewById<TextView>(R.id.error_message)!!.text =
            if (problem == "NO_PERMISSION") getString(R.string.error_no_permission, problem) else problem
        view.findViewById<View>(R.id.retry_button)!!.setOnClickListener(ControlClickListener(this, 0))
        view.findViewById<View>(R.id.permission_button)!!.setOnClickListener(ControlClickListener(this, 1))
        return view
    }
}
