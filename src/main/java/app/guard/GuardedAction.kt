package app.guard

/** Work run inside the event store's guard. */
interface GuardedAction<T> {
    fun run(): T
}
