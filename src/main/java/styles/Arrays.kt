package styles

/** Styleable attribute arrays of the gradient colour resources. */
object Arrays {
    /**
     * The same arrays as androidx.core's, so attribute indices follow their order.
     */
    @JvmField
    val GradientDrawableStyle: IntArray = androidx.core.R.styleable.GradientColor

    @JvmField
    val GradientColorItem: IntArray = androidx.core.R.styleable.GradientColorItem
}
