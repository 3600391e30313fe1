/*
 * Exercises MultiHandler wrapped around several androidx and Material objects: RecyclerView bounds
 * and child removal, CoordinatorLayout window-inset dispatch, swipe dismissal, a content-info
 * builder, job-id allocation in a WorkDatabase, and a suspending stream. Each test builds the
 * wrapped object directly in the Robolectric application context. It then checks the effect of the
 * handler on that object's state rather than on the handler itself.
 */
package app.navigation.handler

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import com.google.android.material.behavior.SwipeDismissBehavior
import coordinator.ChildLayoutParams
import flow.*
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import recyclerkit.*
import viewcompat.InsetsCompat

@RunWith(RobolectricTestRunner::class)
class MultiHandlerAndroidxTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun horizontalBoundsIncludeDecorInsetsAndMargins() {
        val list = RecyclerView(context).apply { setPadding(24, 0, 16, 0) }
        val child = View(context)
        // Margins of 12 and decor insets of 8 on each side widen the child's bounds beyond its
        // laid-out edges.
        val params = ItemLayoutParams(100, 100).apply { leftMargin = 12; rightMargin = 12; decorInsets.set(8, 0, 8, 0) }
        list.addView(child, params)
        list.layout(0, 0, 1080, 200)
        child.layout(100, 0, 400, 100)
        val bounds = MultiHandler(0, LayoutManagerBase(list))
        // Parent start is the left padding, 24, and parent end is 1080 - 16 = 1064. The child
        // start is 100 - 8 - 12 = 80 and its end is 400 + 8 + 12 = 420.
        assertEquals(listOf(24, 1064, 80, 420), listOf(bounds.getParentStart(), bounds.getParentEnd(), bounds.getChildStart(child), bounds.getChildEnd(child)))
    }

    @Test
    fun removingAChildDetachesIt() {
        val list = RecyclerView(context)
        val first = View(context)
        list.addView(first)
        list.addView(View(context))
        // Removal takes the view out of the hierarchy, not just out of the count.
        MultiHandler(0, list).removeChildAt(0)
        assertEquals(1, list.childCount)
        assertFalse(list.indexOfChild(first) >= 0)
    }

    @Test
    fun coordinatorTakesNewInsetsOnly() {
        val layout = CoordinatorLayout(context)
        val insets = InsetsCompat(WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 0)).build())
        val listener = MultiHandler(0, layout)
        // The first insets come back as the same instance, and the layout is switched to draw.
        assertSame(insets, listener.onApplyWindowInsets(layout, insets))
        assertSame(insets, layout.B)
        assertFalse(layout.willNotDraw())
        val same = InsetsCompat(insets.insets)
        // A new wrapper around the same underlying insets counts as unchanged, so the layout keeps
        // the first instance.
        listener.onApplyWindowInsets(layout, same)
        assertSame(insets, layout.B)
    }

    @Test
    fun behaviorsTakeTheInsetsInTurnUntilOneConsumesThem() {
        val layout = CoordinatorLayout(context)
        val told = ArrayList<View>()
        // Each child fits system windows and carries a behavior that records the call and consumes
        // the insets only when told to.
        fun child(consumes: Boolean) = View(context).also { child ->
            layout.addView(child)
            child.fitsSystemWindows = true
            child.layoutParams = ChildLayoutParams(10, 10).apply {
                behavior = object : CoordinatorLayout.Behavior<View>() {
                    override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                        told.add(child)
                        return if (consumes) WindowInsetsCompat.CONSUMED else insets
                    }
                }
            }
        }
        val first = child(false)
        val second = child(true)
        child(false)
        val insets = InsetsCompat(WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 0)).build())
        // Dispatch follows child order and stops at the first behavior that consumes the insets.
        // The third child is never called, and the result reports the insets as consumed.
        assertTrue(MultiHandler(0, layout).onApplyWindowInsets(layout, insets).impl.isConsumed())
        assertEquals(listOf(first, second), told)
    }

    @Test
    fun swipeDismissMovesTheViewAwayByItsWidth() {
        val view = View(context).apply { layout(0, 0, 300, 50) }
        val behavior = SwipeDismissBehavior<View>().apply { d = 1 }
        assertTrue(MultiHandler(0, behavior).swipeDismiss(view))
        // The view slides left by its full width of 300 and fades to alpha 0.
        assertEquals(-300, view.left)
        assertEquals(0f, view.alpha)
    }

    @Test
    fun contentInfoBuilderKeepsWhatIsSet() {
        // The second constructor argument becomes the content's source, read back as 2 below.
        val builder = MultiHandler(ClipData.newPlainText("l", "text"), 2)
        builder.setExtras(Bundle().apply { putInt("k", 1) })
        builder.setFlags(1)
        builder.setLinkUri(Uri.parse("https://example.org"))
        val info = builder.buildContent().payload.getWrapped()
        assertEquals(listOf(2, 1, 1, "https://example.org"), listOf(info.source, info.flags, info.extras!!.getInt("k"), info.linkUri.toString()))
    }

    @Test
    fun jobIdsCountUpAndWrapAtTheMaximum() {
        val db = WorkDatabase()
        val ids = MultiHandler(0, db)
        // Ids count up from 0 while below the maximum of 100.
        assertEquals(listOf(0, 1, 2), List(3) { ids.allocateJobSchedulerId(100) })
        db.j().X(workmodel.PreferenceEntry("next_job_scheduler_id", 150L))
        // Once the stored next id is 150, above the maximum, allocation restarts at 0.
        assertEquals(listOf(0, 1), List(2) { ids.allocateJobSchedulerId(100) })
    }

    @Test
    fun runSuspendingPassesTheUpstreamValuesOn() {
        val upstream = object : Stream {
            override suspend fun invokeSuspend(collector: StreamCollector) { collector.emit(1); collector.emit(2) }
        }
        // The handler re-emits the upstream values in order and adds none.
        assertEquals(listOf<Any?>(1, 2), runBlocking { MultiHandler(0, upstream).toList() })
    }
}
