package app.accessibility

import accessibility.NodeInfo
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

/**
 * A view drawing virtual views for accessibility: which of them holds accessibility and keyboard
 * focus (Integer.MIN_VALUE when none), their events and nodes; the host performs their own actions.
 */
abstract class TouchExplorationHost(@JvmField val hostView: View) {
    @JvmField
    val accessibilityManager = hostView.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * MIN_VALUE stands for no virtual view, apart from any real id.
     */
    @JvmField
    var accessibilityFocusedVirtualViewId = Integer.MIN_VALUE

    @JvmField
    var keyboardFocusedVirtualViewId = Integer.MIN_VALUE

    /** Performs an action other than focus on the virtual view; true when it was handled. */
    abstract fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean

    /** Sends an event of [eventType] from the virtual view through the host's parent, while accessibility is on. */
    fun sendEventForVirtualView(virtualViewId: Int, eventType: Int) {
        val parent = hostView.parent
        // The parent sends the event, so nothing is sent without one, nor while accessibility is
        // off.
        if (parent == null || !accessibilityManager.isEnabled) {
            return
        }
        @Suppress("DEPRECATION")
        val event = AccessibilityEvent.obtain(eventType)
        // The virtual id in the source lets services tell the virtual views of one host apart.
        event.setSource(hostView, virtualViewId)
        event.packageName = hostView.context.packageName
        parent.requestSendAccessibilityEvent(hostView, event)
    }

    /** Gives the virtual view keyboard focus, the host view taking focus first; false if it had it or can't. */
    fun requestKeyboardFocusForVirtualView(virtualViewId: Int): Boolean {
        // When the view already holds keyboard focus, false is returned and no second focused
        // event goes out.
        if (keyboardFocusedVirtualViewId == virtualViewId || !hostView.isFocused && !hostView.requestFocus()) {
            return false
        }
        keyboardFocusedVirtualViewId = virtualViewId
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED)
        return true
    }

    /** Takes keyboard focus from the virtual view; false if it did not hold it. */
    fun clearKeyboardFocusForVirtualView(virtualViewId: Int): Boolean {
        if (keyboardFocusedVirtualViewId != virtualViewId) {
            return false
        }
        // Clearing sends no event.
        keyboardFocusedVirtualViewId = Integer.MIN_VALUE
        return true
    }

    /** A new node for the virtual view with its place and focus; a host adds what the view shows. */
    open fun obtainAccessibilityNodeInfo(virtualViewId: Int): NodeInfo {
        @Suppress("DEPRECATION")
        val info = AccessibilityNodeInfo.obtain(hostView, virtualViewId)
        info.packageName = hostView.context.packageName
        info.setParent(hostView)
        // Focus is read from the fields when the node is built, so a node obtained before a focus
        // change shows the old state.
        info.isAccessibilityFocused = accessibilityFocusedVirtualViewId == virtualViewId
        info.isFocused = keyboardFocusedVirtualViewId == virtualViewId
        return NodeInfo(info)
    }
}
