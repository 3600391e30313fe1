package holders

import java.util.concurrent.Executor

/** A listener, the executor its calls run on, and the [key] it is registered under. */
class ListenerRegistration(val listener: Any, val executor: Executor, @JvmField val key: Any?)
