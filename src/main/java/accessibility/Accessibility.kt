package accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.holder.TaggedHolder

/** An accessibility node of a virtual view. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)

/** An accessibility action on a view; true when it was handled. */
interface ViewCommand {
    fun perform(view: View): Boolean
}

/** The node provider that hands the framework's requests to a kind 14 holder. */
open class NodeProviderApi19(private val holder: TaggedHolder) : AccessibilityNodeProvider() {
    /**
     * A null node from the holder reaches the framework as null: no such virtual view.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int) = holder.createAccessibilityNodeInfo(virtualViewId)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) =
        holder.performAction(virtualViewId, action, arguments)

    /**
     * The same applies when no virtual view holds the asked focus.
     */
    override fun findFocus(focus: Int) = holder.findFocus(focus)?.info
}

/** The provider from API 26, where the holder adds no extra data to nodes. */
class NodeProviderApi26(holder: TaggedHolder) : NodeProviderApi19(holder)
