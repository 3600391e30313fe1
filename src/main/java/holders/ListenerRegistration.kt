package holders

/** A listener, the executor its calls run on, and the key it is registered under. */
typealias ListenerRegistration = i0.ListenerHolder<*>
