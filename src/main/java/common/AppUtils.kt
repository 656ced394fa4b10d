package common

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import android.text.format.Formatter
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R

/** Small helpers that the screens share. */
object AppUtils {
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String) {
        fragment.show(fragmentManager, tag)
    }

    // Playback
    /** PendingIntent.FLAG_IMMUTABLE exists from API 23 on. */
    @JvmStatic
    fun needsImmutableFlag() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    // Library

    /** Marks a menu item (the chosen sort) by colouring its title. */
    @JvmStatic
    fun tintMenuItem(color: Int, item: MenuItem) {
        // The title is rebuilt from its text, so any earlier span is dropped and the new one
        // covers all of it.
        item.title = SpannableString(item.title.toString()).apply { setSpan(ForegroundColorSpan(color), 0, length, 0) }
    }

    /** A song row's detail line: the file's size and the song's length; empty without a song. */
    @JvmStatic
    fun detailText(context: Context, music: Music?): String = music?.let {
        // duration is in milliseconds, so 65000 shows as 1:05. size stays 0 until the loader sets
        // it.
        context.getString(R.string.size_duration, Formatter.formatShortFileSize(context, it.size), DateUtils.formatElapsedTime(it.duration / 1000))
    }.orEmpty()

    @JvmStatic
    fun setShown(view: View, shown: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
