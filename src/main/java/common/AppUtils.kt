package common

import android.os.Build
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Small helpers that the screens share. */
object AppUtils {
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String) {
        fragment.show(fragmentManager, tag)
    }

    // Playback (issue 4)
    /** PendingIntent.FLAG_IMMUTABLE exists from API 23 on. */
    @JvmStatic
    fun needsImmutableFlag() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
