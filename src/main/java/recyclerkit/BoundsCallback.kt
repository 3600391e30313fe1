package recyclerkit

import android.view.View

/** The bounds of a layout's children along one axis, and of the layout itself. */
interface BoundsCallback {
    fun getChildStart(view: View): Int
    fun getChildEnd(view: View): Int
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildAt(index: Int): View
}
