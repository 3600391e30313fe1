package y6

import android.view.View

/** A bound navigation view: a the view's store access, b the view, and its slot. */
class BoundView(@JvmField val a: C6.StoreAccess, @JvmField val b: View, @JvmField val slot: Int)
