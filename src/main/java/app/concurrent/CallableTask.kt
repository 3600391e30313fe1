package app.concurrent

import app.future.FutureCompleter
import java.util.concurrent.Callable

/** Calls the callable on the executor's delegate and completes with its result or failure. */
class CallableTask(
    private val executor: DelegatingScheduledExecutor,
    private val callable: Callable<*>,
    private val completer: FutureCompleter<Any?>
) : Runnable {
    override fun run() = executor.delegate.execute {
        try {
            completer.set(callable.call())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
