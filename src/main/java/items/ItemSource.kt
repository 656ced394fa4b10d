package items

/** A source of items, such as a list screen's rows. */
class ItemSource(@JvmField val items: Collection<*>)
