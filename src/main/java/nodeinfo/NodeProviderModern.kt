package nodeinfo

import accessibility.NodeProviderSource
import android.view.accessibility.AccessibilityNodeInfo

/** The node provider from SDK 26 on, which also asks [source] for the focused node. */
class NodeProviderModern(source: NodeProviderSource) : NodeProviderLegacy(source) {
    override fun findFocus(focus: Int): AccessibilityNodeInfo? = source.findFocus(focus)?.info
}
