package core

import android.app.Application

/** A part that is told when memory runs low. */
interface Component {
    /**
     * Called when memory runs low; level tells how low.
     */
    fun trimMemory(level: Int)
}

/** The outcome of a load. */
class LoadResult(@JvmField val value: Any?)

/** Told the outcome of a load. */
interface ResultListener {
    fun onResult(result: LoadResult)
}

/** A scope inside its parent scope (null at the top). */
class Scope(@JvmField val parent: Any?)

/** The instance a scope provides. */
class ScopedInstance(@JvmField val scope: Scope)

/** The instance the application provides. */
class AppInstance(@JvmField val application: Application)
