package V1

/** An event: transport name, code, payload, event and uptime millis, metadata. */
class Event(val a: String, val b: Int?, val c: EncodedPayload, val d: Long, val e: Long, val f: Map<String, String>) {
    fun toBuilder() = w1.EventBuilder().also {
        it.a = a; it.b = b; it.c = c; it.d = d; it.e = e; it.f = HashMap(f)
    }
}
