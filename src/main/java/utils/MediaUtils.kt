package utils

import android.content.ContentUris
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.equalizer.MediaController
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.ruralrobo.musicxbass.R

/** The app's one utility object for media, colours and formatting. */
object MediaUtils {
    // Library

    /** The colour the theme gives attr. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int = resolveColorAttr(context, attr)

    /** The accent: the colour of the lists' chosen sort item and count button. */
    @JvmStatic
    fun tintColor(resources: Resources): Int = getHighlightColor(resources)

    /** A list's toolbar: its navigation icon (the equalizer) is dimmed while there is no player. */
    @JvmStatic
    fun updateToolbar(toolbar: Toolbar, hasPlayer: Boolean) {
        // mutate keeps the alpha off other users of the same drawable; 97 of 255 is about 38%
        // opacity.
        toolbar.navigationIcon?.mutate()?.alpha = if (hasPlayer) 255 else 97
    }

    @JvmStatic
    fun isLargeScreen(resources: Resources): Boolean =
        resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The stored accent, which marks the current row and the chosen item. */
    @JvmStatic
    fun getAccentColor(resources: Resources): Int = getHighlightColor(resources)

    /** A time in ms as m:ss (h:mm:ss with hours); padded keeps two minute digits, as the seek bar's label does. */
    @JvmStatic
    fun formatTime(time: Long, withHours: Boolean, padded: Boolean): String {
        // Example: 3725000 ms is 62 minutes 5 seconds, shown as 62:05, or 1:02:05 with hours.
        val seconds = time / 1000 % 60
        val minutes = time / 60000
        return when {
            withHours -> "%d:%02d:%02d".format(minutes / 60, minutes % 60, seconds)
            // %02d only pads, so 125 minutes shows as 125:05.
            padded -> "%02d:%02d".format(minutes, seconds)
            else -> "%d:%02d".format(minutes, seconds)
        }
    }

    /** A saved song's popup: the item shows the song's title in the accent. */
    @JvmStatic
    fun setTitleItem(item: MenuItem, resources: Resources, title: String?) {
        // The span covers the whole text; a null title shows as empty.
        item.title = SpannableString(title.orEmpty()).apply { setSpan(ForegroundColorSpan(getAccentColor(resources)), 0, length, 0) }
    }

    /** A popup's item icons take the theme's text colour. */
    @JvmStatic
    fun tintMenuIcons(menu: Menu, context: Context) {
        val color = resolveColorAttr(context, android.R.attr.textColorPrimary)
        // mutate keeps the tint off other menus that share the same icon.
        for (i in 0 until menu.size()) menu.getItem(i).icon?.mutate()?.setTint(color)
    }

    /** A title or file name as shown: without a file extension. */
    @JvmStatic
    fun formatTitle(title: String): String = title.replace(Regex("\\.\\w{2,4}$"), "")

    /** The art of an album from the MediaStore, or null where it has none. */
    @JvmStatic
    fun loadCover(context: Context, albumId: Long?): Bitmap? = runCatching {
        // A null albumId throws inside runCatching, so it returns null as a missing cover does.
        val uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId!!)
        // openInputStream may return null, and a failed decode gives null too.
        context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
    }.getOrNull()

    /** Shows a cover, or the placeholder without one; round when circle is set. */
    @JvmStatic
    fun setCover(image: ShapeableImageView, bitmap: Bitmap?, circle: Boolean, placeholder: Int) {
        if (bitmap != null) image.setImageBitmap(bitmap) else image.setImageResource(placeholder)
        // Without circle the shape resets to the default, so a reused view loses an earlier
        // circle.
        image.shapeAppearanceModel =
            if (circle) image.shapeAppearanceModel.withCornerSize(RelativeCornerSize(0.5f)) else ShapeAppearanceModel()
    }

    // Playback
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
    fun loadArtwork(albumId: Long, context: Context, onLoaded: (Bitmap?) -> Unit) = onLoaded(loadCover(context, albumId))
}
