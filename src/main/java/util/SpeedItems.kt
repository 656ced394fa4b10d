package util

import com.ruralrobo.musicxbass.R

/** The speed menu's (mp_speeds) items and the playback speeds they stand for. */
object SpeedItems {
    /**
     * Paired with ITEMS by index, so keep both the same length and order; speeds compare exactly.
     */
    private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    private val ITEMS = intArrayOf(R.id.speed_0_5, R.id.speed_0_75, R.id.speed_1, R.id.speed_1_25, R.id.speed_1_5, R.id.speed_2)

    /** The item of this speed; a speed the menu does not offer marks normal speed. */
    @JvmStatic
    fun menuItemFor(speed: Float): Int = ITEMS[SPEEDS.indexOfFirst { it == speed }.takeIf { it >= 0 } ?: SPEEDS.indexOfFirst { it == 1f }]

    /**
     * An id not in ITEMS gives index -1 and throws.
     */
    @JvmStatic
    fun speedFor(itemId: Int): Float = SPEEDS[ITEMS.indexOf(itemId)]
}
