package appstate

/** Holds the application object once it is known. */
class AppHolder(@JvmField val application: Any?)
