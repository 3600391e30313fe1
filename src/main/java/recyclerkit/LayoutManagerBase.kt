package recyclerkit

import android.view.View
import android.view.ViewGroup

/** Lays out the children of [view]; its size, padding and children are the view's. */
open class LayoutManagerBase(@JvmField val view: ViewGroup) {
    val height: Int
        get() = view.height

    val layoutWidth: Int
        get() = view.width

    fun getPaddingTop(): Int = view.paddingTop

    fun leftPadding(): Int = view.paddingLeft

    fun rightPadding(): Int = view.paddingRight

    fun getPaddingBottom(): Int = view.paddingBottom

    fun getChildAt(index: Int): View = view.getChildAt(index)
}
