package utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.equalizer.MediaController
import com.google.android.material.color.MaterialColors
import com.ruralrobo.musicxbass.R

/** The app's one utility object for songs, icons and colours. */
object MediaUtils {
    // Playback (issue 4)
    private val ALBUM_ART = Uri.parse("content://media/external/audio/albumart")

    /** A colour of the theme, black when the theme lacks it. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int) = MaterialColors.getColor(context, attr, Color.BLACK)

    /** The repeat mode's icon; "0" shows its own icon in the notification, which cannot grey it. */
    @JvmStatic
    fun getRepeatIcon(player: MediaController, isNotification: Boolean) = when (player.playMode) {
        "1" -> R.drawable.ic_repeat_one
        "2" -> R.drawable.ic_repeat
        else -> if (isNotification) R.drawable.ic_repeat_off else R.drawable.ic_repeat
    }

    /** The artist for HTML text: the MediaStore's unknown marker when missing, markup escaped. */
    @JvmStatic
    fun formatArtist(artist: String?): String = TextUtils.htmlEncode(artist ?: MediaStore.UNKNOWN_STRING)

    /** Loads the album's art (null when it has none) and hands it on. */
    @JvmStatic
    fun loadArtwork(albumId: Long, context: Context, onLoaded: (Bitmap?) -> Unit) {
        val art = try {
            context.contentResolver.openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId))
                ?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        onLoaded(art)
    }
}
