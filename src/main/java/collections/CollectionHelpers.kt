package collections

/** Collection conversions. */
object CollectionHelpers {
    /** A list copy of the items, so later changes to the source do not show through. */
    @JvmStatic
    fun convert(items: Collection<*>): List<*> = items.toList()
}
