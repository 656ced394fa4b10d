package app.playback.notify

/** The colours of a gradient and where each stops (null offsets spread them evenly). */
class ColorStops(@JvmField val colors: IntArray, @JvmField val offsets: FloatArray?) {
    /**
     * Both lists become arrays, so the offsets here are never null, unlike with the primary
     * constructor.
     */
    constructor(colors: List<Int>, offsets: List<Float>) : this(colors.toIntArray(), offsets.toFloatArray())
    constructor(start: Int, center: Int, end: Int) : this(intArrayOf(start, center, end), floatArrayOf(0f, 0.5f, 1f))
    constructor(start: Int, end: Int) : this(intArrayOf(start, end), floatArrayOf(0f, 1f))
}
