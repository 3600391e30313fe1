package app.messaging

import android.content.ClipData
import android.view.ContentInfo
import android.view.accessibility.AccessibilityNodeInfo
import nodeinfo.NodeProviderModern
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentAndNodeProviderTest {
    @Test
    fun wrapsContentInfo() {
        val clip = ClipData.newPlainText("label", "text")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val wrapper = DispatchHolder(info)
        assertSame(clip, wrapper.getClip())
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, wrapper.getSource())
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, wrapper.getFlags())
        assertSame(info, wrapper.getWrapped())
        assertEquals("ContentInfoCompat{$info}", wrapper.toString())
    }

    @Test
    fun nodeProviderOffersNoNodes() {
        val provider = DispatchHolder(26).target as NodeProviderModern
        assertNull(provider.createAccessibilityNodeInfo(1))
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT))
        assertFalse(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null))
    }
}
