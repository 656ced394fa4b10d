package app.view

import android.os.Bundle
import android.view.View

/** Accessibility actions on a view. */
object ViewActions {
    /** Hands the action to the view; true when it was handled. */
    @JvmStatic
    fun performAccessibilityAction(view: View, action: Int, arguments: Bundle?): Boolean =
        view.performAccessibilityAction(action, arguments)
}
