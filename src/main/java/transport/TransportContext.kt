/*
 * Holds a backend name, optional extras and a priority. The builder requires only the name and
 * defaults the priority to DEFAULT.
 */
package transport

import app.priority.Priority

/** Where events go: a backend, its extras and a priority. */
class TransportContext(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: Priority) {
    val a get() = backendName
    val b get() = extras
    val c get() = priority

    class Builder {
        private var backendName: String? = null
        var priority: Priority = Priority.DEFAULT
        var extras: ByteArray? = null

        fun setBackendName(name: String) = apply { backendName = name }

        /**
         * A null name fails here with NullPointerException, before it reaches the builder.
         */
        fun withBackendName(name: String?) = setBackendName(name ?: throw NullPointerException("Null backendName"))

        /**
         * Throws IllegalStateException when no name was set, while extras may stay null.
         */
        fun build() = TransportContext(backendName ?: throw IllegalStateException("Missing required properties: backendName"), extras, priority)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
