package app.holder

/** Marks a class that the all-open compiler plugin opens, with its members, for subclasses. */
annotation class OpenForSubclass
