package coordinator

import android.view.ViewGroup

/** A coordinator child's layout parameters: the behavior that handles it, if any. */
class ChildLayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
    @JvmField
    var behavior: Any? = null
}
