package o3

/** A task posted to a handler (obfuscated name). */
class HandlerTask(private val task: () -> Unit) : Runnable {
    override fun run() = task()
}
