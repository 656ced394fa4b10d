package common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Small helpers that the screens share. */
object AppUtils {
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String) {
        fragment.show(fragmentManager, tag)
    }
}
