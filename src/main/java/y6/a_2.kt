package y6

import android.view.View

/** A bound navigation view (obfuscated name): a the view's store access, b the view, c its slot. */
class a_2(@JvmField val a: C6.n_2, @JvmField val b: View, @JvmField val c: Int)
