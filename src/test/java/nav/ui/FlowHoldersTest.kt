/*
 * FlowHolders keeps state flows. theme starts at EmptyItems.DEFAULT and speedState follows each
 * value written to currentSpeed. A plain string written to routeFlow leaves routeState null.
 */
package nav.ui

import collections.EmptyItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowHoldersTest {
    @Test
    fun speedStateFollowsCurrentSpeedAndThemeStartsAtDefault() {
        val holders = FlowHolders()
        assertEquals(EmptyItems.DEFAULT, holders.theme.value)
        holders.currentSpeed.value = 42
        assertEquals(42, holders.speedState.value)
        holders.routeFlow.value = "route"
        assertNull(holders.routeState.value)
    }
}
