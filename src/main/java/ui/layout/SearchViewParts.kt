package ui.layout

import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView

// The SearchView parts that LayoutChangeListener reads, under the names it calls them by.

/** The drop-down's anchor. */
internal val SearchView.L: View
    get() = findViewById<View>(R.id.search_edit_frame)!!

/** The search plate, whose left padding is the text margin. */
internal val SearchView.F: View
    get() = findViewById<View>(R.id.search_plate)!!

/** The query text view. */
internal val SearchView.D: SearchView.SearchAutoComplete
    get() = findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)!!

internal val SearchView.d0: Boolean
    get() = isIconfiedByDefault
