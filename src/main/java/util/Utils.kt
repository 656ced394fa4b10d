package util

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R

/** Helpers of the player's reports and of the header list. */
object Utils {
    // Playback
    /** The song as saved to start again: where it was left and where it was launched from. */
    @JvmStatic
    fun toSavedMusic(song: Music, position: Int, launchedBy: String) = song.copy(startFrom = position, launchedBy = launchedBy)

    /** The colour of a control that is on, such as the queue button while the queue plays. */
    @JvmStatic
    fun widgetsColor(resources: Resources) = ResourcesCompat.getColor(resources, R.color.queue_active, null)

    /**
     * Takes a context, so the colour follows that context's theme.
     */
    @JvmStatic
    fun disabledColor(context: Context) = ContextCompat.getColor(context, R.color.queue_disabled)

    // Headers
    /** A header name is not empty and holds printable ASCII only. */
    @JvmStatic
    fun checkHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        // Allowed are '!' through '~': no space, tab, control or non-ASCII char.
        name.forEachIndexed { i, c ->
            require(c in '\u0021'..'\u007e') { "Unexpected char %#04x at %d in header name: %s".format(c.code, i, name) }
        }
    }

    /** A header value holds printable ASCII and tabs only. */
    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        // Unlike a name, a value may be empty and may hold spaces and tabs.
        value.forEachIndexed { i, c ->
            require(c == '\t' || c in '\u0020'..'\u007e') {
                "Unexpected char %#04x at %d in %s value: %s".format(c.code, i, name, value)
            }
        }
    }
}
