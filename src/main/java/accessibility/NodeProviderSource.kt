package accessibility

import android.os.Bundle
import nodeinfo.NodeInfo

/** What an accessibility node provider asks of its owner. */
interface NodeProviderSource {
    fun createNodeInfo(virtualViewId: Int): NodeInfo?
    fun findFocus(focus: Int): NodeInfo?
    fun performAccessibilityAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean
}
