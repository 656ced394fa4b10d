package graphics

import androidx.core.graphics.ColorUtils

/**
 * ratio 0 gives from and 1 gives to; each ARGB channel is mixed linearly.
 */
object ColorBlender {
    /** from, moved ratio (0 to 1) of the way to to. */
    @JvmStatic
    fun blend(from: Int, ratio: Float, to: Int): Int = ColorUtils.blendARGB(from, to, ratio)
}
