/*
 * Collects an event's fields and metadata. Building throws NullPointerException while a, c, d or e
 * is unset, and a missing metadata map becomes an empty one.
 */
package w1

import V1.Event
import V1.EncodedPayload

/** Builds an event. */
class EventBuilder {
    var f: MutableMap<String, String>? = null
    var a: String? = null
    var d: Long? = null
    var e: Long? = null
    var c: EncodedPayload? = null
    var b: Int? = null

    /**
     * A null value is stored as an empty string.
     */
    fun addMetadata(name: String?, value: String?) = apply {
        (f ?: HashMap<String, String>().also { f = it })[name!!] = value ?: ""
    }

    fun k() = Event(a!!, b, c!!, d!!, e!!, f ?: emptyMap())

    fun build() = k()
}
