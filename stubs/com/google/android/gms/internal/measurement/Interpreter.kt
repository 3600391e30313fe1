// Stands in for Play services measurement's script interpreter, under its obfuscated names: value
// nodes (n_2), lists (d_2), control-flow results (f_2) and the evaluator (t_2).
package com.google.android.gms.internal.measurement

interface n_2 {
    companion object {
        /** Undefined. */
        @JvmField
        val e: n_2 = Constant("undefined")

        /** Null. */
        @JvmField
        val f: n_2 = Constant("null")

        /** The empty string. */
        @JvmField
        val l: n_2 = Constant("")
    }
}

private class Constant(val text: String) : n_2 {
    override fun toString() = text
}

/** A list of nodes; o() iterates its indices, p() is its length. */
class d_2 : n_2 {
    private val items = ArrayList<n_2?>()

    fun o(): Iterator<Int> = items.indices.iterator()

    fun p(): Int = items.size

    fun q(index: Int): n_2 = items.getOrNull(index) ?: n_2.e

    fun r(index: Int, node: n_2?) {
        while (items.size <= index) items.add(null)
        items[index] = node
    }
}

/** A control-flow result (return, break or continue) with its value. */
class f_2(@JvmField val kind: String, @JvmField val value: n_2) : n_2

/** The evaluator: a node evaluates to itself. */
open class t_2 {
    open fun c(scope: voice.VoiceFetchComponent, node: n_2): n_2 = node
}
