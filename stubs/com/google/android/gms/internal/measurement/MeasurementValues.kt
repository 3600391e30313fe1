// Stands in for Play services measurement's script values under the obfuscated names the code calls
// (beside the nodes in Interpreter.kt): q_2 text, g_2 number, e_2 boolean, k an object, o_2 a named
// command with its arguments, and x1_2 the stored (proto) form of a value.
package com.google.android.gms.internal.measurement

data class q_2(val value: String) : n_2 {
    override fun toString() = value
}

data class g_2(val value: Double?) : n_2

data class e_2(val value: Boolean?) : n_2

class k : n_2 {
    val entries = LinkedHashMap<String, n_2>()

    fun i(key: String, value: n_2) {
        entries[key] = value
    }
}

data class o_2(val name: String, val args: List<n_2>) : n_2

/** x() the type (2 text, 3 number, 4 boolean, 5 command); r/v/t say whether s/w/u are set. */
class x1_2(private val type: Int, private val text: String? = null, private val number: Double? = null,
    private val bool: Boolean? = null, private val items: List<x1_2> = emptyList()) {
    fun x() = type
    fun r() = text != null
    fun s() = text!!
    fun v() = number != null
    fun w() = number!!
    fun t() = bool != null
    fun u() = bool!!
    fun p() = items
    fun q() = text ?: ""
}
