package E6

import android.view.View

/** A bound navigation view: a the view, b its callback, and its slot. */
class BoundView(@JvmField val a: View, @JvmField val b: (Any?) -> Any?, @JvmField val slot: Int)
