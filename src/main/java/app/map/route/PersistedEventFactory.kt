package app.map.route

object PersistedEventFactory {
    /** The stored event with its event replaced. */
    @JvmStatic
    fun create(id: Long, original: c2.StoredEvent, event: V1.Event) = c2.StoredEvent(id, original.context, event)
}
