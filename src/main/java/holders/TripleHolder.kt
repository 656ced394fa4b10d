package holders

/** Three values with a kind and a flag. */
class TripleHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
)
