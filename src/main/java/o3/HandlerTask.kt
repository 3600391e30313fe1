package o3

/** A task posted to a handler. */
class HandlerTask(private val task: () -> Unit) : Runnable {
    override fun run() = task()
}
