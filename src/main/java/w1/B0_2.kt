package w1

import V1.h_2
import V1.l_2

/** Builds an event. */
class B0_2 {
    var f: MutableMap<String, String>? = null
    var a: String? = null
    var d: Long? = null
    var e: Long? = null
    var c: l_2? = null
    var b: Int? = null

    fun addMetadata(name: String?, value: String?) = apply {
        (f ?: HashMap<String, String>().also { f = it })[name!!] = value ?: ""
    }

    fun k() = h_2(a!!, b, c!!, d!!, e!!, f ?: emptyMap())

    fun build() = k()
}
