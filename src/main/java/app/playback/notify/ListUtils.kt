package app.playback.notify

import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import androidx.core.content.res.ColorStateListInflaterCompat
import org.xmlpull.v1.XmlPullParser

/** Colour state lists read from XML. */
object ListUtils {
    /** The selector the parser stands on. */
    @JvmStatic
    fun createFromXml(res: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?): ColorStateList =
        ColorStateListInflaterCompat.createFromXmlInner(res, parser, attrs, theme)
}
