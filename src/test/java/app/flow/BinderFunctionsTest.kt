/*
 * Checks that FrameLayoutFunction and ViewGroupFunction pass their layout to the binder they are
 * invoked with. ViewGroupClearer empties the layout, while the no-op collector leaves its children
 * in place.
 */
package app.flow

import android.view.View
import android.widget.*
import app.navigation.component.SimpleNavigationObserver
import noop.NoOpCollector
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class BinderFunctionsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun layoutFunctionsApplyTheBinderToTheirLayout() {
        val frame = FrameLayout(context).apply { addView(View(context)) }
        // The frame wrapper returns a SimpleNavigationObserver after clearing its frame.
        assertTrue(FrameLayoutFunction(frame, 3).invoke(ViewGroupClearer) is SimpleNavigationObserver)
        assertEquals(0, frame.childCount)

        val group = LinearLayout(context).apply { addView(View(context)); addView(View(context)) }
        // The no-op binder must leave both children, so it is the later clear that removes them.
        ViewGroupFunction(group, 1).invoke(NoOpCollector())
        assertEquals(2, group.childCount)
        ViewGroupFunction(group, 1).invoke(ViewGroupClearer)
        assertEquals(0, group.childCount)
    }
}
