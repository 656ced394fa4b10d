package app.playback.notify

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/** Told when a font that was asked for has been loaded. */
abstract class AttributeHelper {
    abstract fun onFontRetrieved(typeface: Typeface)

    /**
     * With no theme, attributes come from Resources alone, so references to theme attributes in
     * the tag are not resolved.
     */
    companion object {
        /** The tag's attributes, themed when there is a theme. */
        @JvmStatic
        fun obtainAttributes(res: Resources, theme: Resources.Theme?, attrs: AttributeSet, styleable: IntArray): TypedArray =
            theme?.obtainStyledAttributes(attrs, styleable, 0, 0) ?: res.obtainAttributes(attrs, styleable)

        /** Whether the tag carries this android: attribute. */
        @JvmStatic
        fun hasAttribute(parser: XmlPullParser, name: String) =
            parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
    }
}
