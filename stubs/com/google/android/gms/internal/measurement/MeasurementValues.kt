// Stands in for Play services measurement's script values under the obfuscated names the code calls:
// n_2 a value (e undefined, f null, l the empty string), q_2 text, g_2 number, e_2 boolean, k an object,
// d_2 an array, o_2 a named command with its arguments, and x1_2 the stored (proto) form of a value.
package com.google.android.gms.internal.measurement

abstract class n_2 {
    override fun equals(other: Any?) = other is n_2 && other.javaClass == javaClass && other.toString() == toString()

    override fun hashCode() = toString().hashCode()

    companion object {
        @JvmField val e: n_2 = object : n_2() { override fun toString() = "undefined" }
        @JvmField val f: n_2 = object : n_2() { override fun toString() = "null" }
        @JvmField val l: n_2 = q_2("")
    }
}

class q_2(val value: String) : n_2() {
    override fun toString() = value
}

class g_2(val value: Double?) : n_2() {
    override fun toString() = value.toString()
}

class e_2(val value: Boolean?) : n_2() {
    override fun toString() = value.toString()
}

class k : n_2() {
    val entries = LinkedHashMap<String, n_2>()

    fun i(key: String, value: n_2) {
        entries[key] = value
    }

    override fun toString() = entries.toString()
}

class d_2 : n_2() {
    private val items = ArrayList<n_2>()

    fun p(): Int = items.size

    /** Sets the item at index, growing the array with undefined values as needed. */
    fun r(index: Int, value: n_2) {
        while (items.size <= index) items.add(e)
        items[index] = value
    }

    fun q(index: Int): n_2 = items.getOrElse(index) { e }

    fun o(): Iterator<Int> = items.indices.iterator()

    override fun toString() = items.toString()
}

class o_2(val name: String, val args: List<n_2>) : n_2() {
    override fun toString() = "$name$args"
}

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
