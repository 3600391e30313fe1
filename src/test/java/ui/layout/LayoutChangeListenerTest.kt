/*
 * Checks two uses of LayoutChangeListener under Robolectric: one built with 1 and a SearchView
 * sizes the search text's drop-down to its anchor, and one built with a BottomSheetWrapper moves
 * the sheet's container. Each test lays views out by hand, calls onLayoutChange directly with
 * all-zero bounds and reads the results back from the views.
 */
package ui.layout

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import bottomsheet.BottomSheetWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class LayoutChangeListenerTest {
    @Test
    fun searchDropDownIsResizedToTheAnchor() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The SearchView below is created from this activity after the AppCompat theme is set, so
        // it inflates with that theme.
        activity.setTheme(R.style.Theme_AppCompat)
        val search = SearchView(activity)
        search.findViewById<View>(R.id.search_edit_frame)!!.layout(0, 0, 300, 40)
        search.findViewById<View>(R.id.search_plate)!!.setPadding(16, 0, 0, 0)
        val text = search.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)!!
        text.setDropDownBackgroundDrawable(GradientDrawable().apply { setPadding(8, 0, 8, 0) })
        val listener = LayoutChangeListener(1, search)

        search.setIconifiedByDefault(false)
        // Every bound passed here is zero while the expected values are not, so the listener's
        // result comes from the views' own sizes and the drop-down background's padding.
        listener.onLayoutChange(search, 0, 0, 0, 0, 0, 0, 0, 0)
        assertEquals(8, text.dropDownHorizontalOffset)
        assertEquals(300, text.dropDownWidth)

        search.setIconifiedByDefault(true)
        listener.onLayoutChange(search, 0, 0, 0, 0, 0, 0, 0, 0)
        val icon = activity.resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
            activity.resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
        // When iconified by default, the offset moves left and the width grows by the same icon
        // width plus text padding, so the right edge stays at 8 + 300 = 308.
        assertEquals(8 - icon, text.dropDownHorizontalOffset)
        assertEquals(300 + icon, text.dropDownWidth)
    }

    @Test
    fun hiddenBottomSheetMovesBelowTheCoordinator() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = View(activity).apply { layout(0, 100, 50, 200) }
        val coordinator = View(activity).apply { layout(0, 0, 50, 400) }
        val sheet = BottomSheetWrapper(BottomSheetWrapper.Behavior(3), BottomSheetWrapper.Views(container, coordinator))
        val listener = LayoutChangeListener(sheet)
        listener.onLayoutChange(container, 0, 0, 0, 0, 0, 0, 0, 0)
        assertEquals(100, container.top)
        sheet.behavior.state = 5
        listener.onLayoutChange(container, 0, 0, 0, 0, 0, 0, 0, 0)
        // The expected 500 is the old top of 100 plus the coordinator's height of 400.
        assertEquals(500, container.top)
    }
}
