package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.AttrRes
import app.equalizer.MPPrefs
import com.google.android.material.color.MaterialColors
import com.ruralrobo.musicxbass.R

/**
 * A stored colour not in accentValues makes getSelectedIndex return -1.
 */
private fun storedAccent(resources: Resources): Int {
    // Throws until MPPrefs has an instance, so call this only after it is set up.
    val prefs = MPPrefs.instance ?: throw IllegalStateException("MPPrefs not initialized!")
    // The first accent stands until another one is picked.
    return prefs.preferences.getInt(prefs.accentKey, resources.getIntArray(R.array.accentValues)[0])
}

/** The position of the stored accent in the accentValues array (and in accents, accentThemes). */
fun getSelectedIndex(context: Context): Int =
    context.resources.getIntArray(R.array.accentValues).indexOf(storedAccent(context.resources))

/** The stored accent's colour, which marks the current row of a list. */
fun getHighlightColor(resources: Resources): Int = storedAccent(resources)

/** The colour that a theme attribute of this context resolves to. */
fun resolveColorAttr(context: Context, @AttrRes attr: Int): Int =
    MaterialColors.getColor(context, attr, Color.BLACK)
