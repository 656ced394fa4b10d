/*
 * Tints an ImageView's image in one solid colour, set through ImageViewCompat as a single-colour
 * ColorStateList.
 */
package tint

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints of views. */
object ViewTints {
    @JvmStatic
    fun applyTint(view: ImageView, color: Int) = ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
}
