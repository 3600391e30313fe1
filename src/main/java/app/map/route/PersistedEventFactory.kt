package app.map.route

object PersistedEventFactory {
    /** The stored event with its event replaced. */
    @JvmStatic
    fun create(id: Long, original: c2.b_2, event: V1.h_2) = c2.b_2(id, original.context, event)
}
