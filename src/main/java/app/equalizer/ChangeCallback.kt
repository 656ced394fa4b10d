package app.equalizer

/** Told of each new value of what it observes, through ObserverWrapper. */
interface ChangeCallback : (Any?) -> Unit
