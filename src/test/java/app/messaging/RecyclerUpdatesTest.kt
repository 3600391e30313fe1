/*
 * Drives the update helper that DispatchHolder(0, list) wraps around a RecyclerView. It dispatches
 * commands to an items observer, shifts holder positions for inserts and moves, marks holders as
 * updated with payloads, finds a holder by position and measures a child's vertical bounds.
 * Holders are attached as real child views whose layout params point back to them. Cached holders
 * sit in a separate list, so each test can check which set a step touches.
 */
package app.messaging

import android.view.*
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import recyclerkit.*

@RunWith(RobolectricTestRunner::class)
class RecyclerUpdatesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val list = RecyclerView(context)
    private val updates = DispatchHolder(0, list)

    // The layout params link the view back to its holder, which is how the helper reaches holders
    // from the list's children.
    private fun holder(position: Int, flags: Int = 0): ViewHolderBase {
        val view = View(context)
        val holder = ViewHolderBase(view, position).apply { this.flags = flags }
        view.layoutParams = ItemLayoutParams(10, 10).apply { viewHolder = holder }
        list.addView(view)
        return holder
    }

    @Test
    fun dispatchesEachKnownCommand() {
        val seen = ArrayList<String>()
        list.A = object : RecyclerView.ItemsObserver() {
            override fun onItemsAdded(positionStart: Int, itemCount: Int) { seen += "add $positionStart $itemCount" }
            override fun onItemsRemoved(positionStart: Int, itemCount: Int) { seen += "remove $positionStart $itemCount" }
            override fun onItemsUpdated(positionStart: Int, itemCount: Int) { seen += "update $positionStart $itemCount" }
            override fun onItemsMoved(from: Int, to: Int) { seen += "move $from $to" }
        }
        // Five commands go in and four callbacks come out in order, so one of the values maps to
        // no callback. Each callback gets 5 and 2 unchanged.
        for (cmd in listOf(1, 2, 3, 4, 8)) updates.dispatchUpdate(AdapterUpdate(cmd, 5, 2))
        assertEquals(listOf("add 5 2", "remove 5 2", "update 5 2", "move 5 2"), seen)
    }

    @Test
    fun offsetsPositionsForInsertAndMove() {
        val before = holder(2)
        val after = holder(4)
        val ignored = holder(5, ViewHolderBase.FLAG_IGNORE)
        val cached = ViewHolderBase(View(context), 6).also { list.p.cachedViews.add(it) }
        // Inserting 3 items at 4 shifts holders at 4 or later by 3: 4 becomes 7 and the cached 6
        // becomes 9. The holder at 2 stays, and so does the ignored holder at 5.
        updates.offsetPositionsForInsert(4, 3)
        assertEquals(listOf(2, 7, 5, 9), listOf(before.position, after.position, ignored.position, cached.position))
        assertTrue(list.s0.structureChanged && list.v0)

        // Moving 2 to 5 puts that holder at 5 and pulls the ignored one from 5 down to 4.
        // Positions 7 and 9 lie outside the range and stay put.
        updates.offsetPositionsForMove(2, 5)
        assertEquals(listOf(5, 7, 4, 9), listOf(before.position, after.position, ignored.position, cached.position))
        // Moving 7 to 4 puts that holder at 4 and pushes 4 and 5 up to 5 and 6.
        updates.offsetPositionsForMove(7, 4)
        assertEquals(listOf(6, 4, 5), listOf(before.position, after.position, ignored.position))
    }

    @Test
    fun marksUpdatedHoldersAndDropsCachedOnes() {
        val first = holder(3)
        val second = holder(4)
        val outside = holder(5)
        list.p.cachedViews.add(ViewHolderBase(View(context), 3))
        // Start 3 with count 2 covers positions 3 and 4. The holder at 3 keeps the payload, the
        // holder at 4 gets flag value 2 and the holder at 5 is untouched. The cached holder is
        // dropped.
        updates.markViewHoldersUpdated(3, 2, "payload")
        assertEquals(listOf<Any>("payload"), first.unmodifiedPayloads)
        assertEquals(2, second.flags)
        assertEquals(0, outside.flags)
        assertTrue(list.p.cachedViews.isEmpty() && list.w0)
        // After an update at 3 with a null payload, the later "later" payload is not added, so
        // only the first payload remains.
        updates.markViewHoldersUpdated(3, 1, null)
        updates.markViewHoldersUpdated(3, 1, "later")
        assertEquals(listOf<Any>("payload"), first.payloads)
    }

    @Test
    fun findsOnlyAHolderThatIsNotHidden() {
        val hidden = holder(1)
        val shown = holder(1)
        holder(2, ViewHolderBase.FLAG_REMOVED)
        // A hidden view is skipped even when its position matches, and the holder flagged as
        // removed at 2 is never returned.
        list.s.hiddenViews.add(hidden.itemView)
        assertSame(shown, updates.findViewHolderForPosition(1))
        list.s.hiddenViews.add(shown.itemView)
        assertNull(updates.findViewHolderForPosition(1))
        assertNull(updates.findViewHolderForPosition(2))
    }

    @Test
    fun verticalBoundsIncludeInsetsMarginsAndPadding() {
        val parent = object : ViewGroup(context) {
            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
        }
        parent.setPadding(0, 20, 0, 30)
        val child = View(context)
        child.layoutParams = ItemLayoutParams(10, 100).apply {
            topMargin = 5
            bottomMargin = 5
            decorInsets.set(0, 10, 0, 10)
        }
        parent.addView(child)
        parent.layout(0, 0, 100, 300)
        child.layout(0, 100, 10, 200)
        val bounds = DispatchHolder(0, LayoutManagerBase(parent))
        // The child is laid out from 100 to 200. Its start is 100 minus the top margin of 5 and
        // the top inset of 10, giving 85. Its end is 200 plus 5 plus 10, giving 215.
        assertEquals(85, bounds.getChildStart(child))
        assertEquals(215, bounds.getChildEnd(child))
        // The parent's start is its top padding of 20, and its end is its height of 300 minus the
        // bottom padding of 30, giving 270.
        assertEquals(20, bounds.getParentStart())
        assertEquals(270, bounds.getParentEnd())
    }
}
