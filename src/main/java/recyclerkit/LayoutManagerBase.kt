package recyclerkit

import android.view.View
import android.view.ViewGroup

/** Lays out the children of [view]; its size, padding and children are the view's. */
open class LayoutManagerBase(@JvmField val view: ViewGroup) {
    val height: Int
        get() = view.height

    fun getPaddingTop(): Int = view.paddingTop

    fun getPaddingBottom(): Int = view.paddingBottom

    fun getChildAt(index: Int): View = view.getChildAt(index)
}
