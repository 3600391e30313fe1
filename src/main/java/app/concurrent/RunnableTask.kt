package app.concurrent

import app.future.FutureCompleter

/** Kind 1: runs the runnable once on the executor's delegate and completes with null or its failure. */
class RunnableTask(
    private val executor: DelegatingScheduledExecutor,
    private val runnable: Runnable,
    private val completer: FutureCompleter<Any?>,
    val kind: Int
) : Runnable {
    override fun run() = executor.delegate.execute {
        try {
            runnable.run()
            completer.set(null)
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
