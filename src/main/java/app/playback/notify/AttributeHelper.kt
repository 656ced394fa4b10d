package app.playback.notify

import android.graphics.Typeface

/** Told when a font that was asked for has been loaded. */
abstract class AttributeHelper {
    abstract fun onFontRetrieved(typeface: Typeface)
}
