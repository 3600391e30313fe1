package app.transport

import app.events.EventBuilder
import app.priority.Priority

/** Where events go: the backend by name, with a priority and the backend's extras. */
class TransportContext(
    @JvmField val backendName: String,
    @JvmField val priority: Priority,
    @JvmField val extras: ByteArray?,
) {
    companion object {
        @JvmStatic
        fun builder() = EventBuilder()
    }
}
