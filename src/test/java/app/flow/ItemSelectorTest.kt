/*
 * Checks that the centre and target selectors read their own parts of a UI state, and that the
 * default selector returns the centre value.
 */
package app.flow

import org.junit.Assert.assertEquals
import org.junit.Test

class ItemSelectorTest {
    @Test
    fun selectorsReadStateOrTarget() {
        val state = U6.UiState("center", U6.UiTarget("target"))
        assertEquals("center", ItemSelector.CENTER_SELECTOR(state))
        assertEquals("target", ItemSelector.TARGET_SELECTOR(state))
        assertEquals("center", ItemSelector.DEFAULT_SELECTOR(state))
    }
}
