/*
 * Checks that the accessibility node provider from DispatchHolder(26) is empty. It builds no node
 * for a virtual id, finds no focused input node and handles no click, returning false.
 */
package app.messaging

import android.view.accessibility.AccessibilityNodeInfo
import nodeinfo.NodeProviderModern
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NodeProviderTest {
    @Test
    fun emptyNodeProviderOffersNoNodes() {
        val provider = DispatchHolder(26).target as NodeProviderModern
        assertNull(provider.createAccessibilityNodeInfo(1))
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT))
        assertFalse(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null))
    }
}
