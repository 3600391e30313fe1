package app.events

import app.priority.Priority
import app.transport.TransportContext

/** Builds a TransportContext; the backend name is required. */
class EventBuilder {
    private var backendName: String? = null
    var priority: Priority = Priority.DEFAULT
    var extras: ByteArray? = null

    fun withBackendName(name: String?): EventBuilder {
        backendName = name ?: throw NullPointerException("Null backendName")
        return this
    }

    fun build() = TransportContext(backendName ?: throw IllegalStateException("Missing required properties: backendName"), priority, extras)
}
