/*
 * Adapts a NodeProviderSource to the platform AccessibilityNodeProvider by unwrapping the NodeInfo
 * results it returns.
 */
package nodeinfo

import accessibility.NodeProviderSource
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider

/** The platform node provider that asks [source]; below SDK 26. */
open class NodeProviderLegacy(@JvmField val source: NodeProviderSource) : AccessibilityNodeProvider() {
    /**
     * A null from the source gives null, so the platform sees no node for that id.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        source.createNodeInfo(virtualViewId)?.info

    /**
     * The source's answer is returned unchanged and tells the platform whether the action was
     * performed.
     */
    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        source.performAccessibilityAction(virtualViewId, action, arguments)
}
