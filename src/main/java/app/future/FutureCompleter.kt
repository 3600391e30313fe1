package app.future

import java.util.concurrent.CompletableFuture

/** Completes [future] with a task's result or failure. */
class FutureCompleter<T> {
    val future = CompletableFuture<T>()

    fun set(value: T) {
        future.complete(value)
    }

    fun setException(error: Throwable) {
        future.completeExceptionally(error)
    }
}
