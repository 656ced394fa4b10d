package net

/** Header names and values, alternating. */
class Headers(@JvmField val namesAndValues: Array<String>)

/** A way to reach a server. */
class Route(@JvmField val address: String)
