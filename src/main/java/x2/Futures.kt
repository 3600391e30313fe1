/*
 * Bridges a coroutine Deferred to a CompletableFuture that is also an AnswerFuture.
 */
package x2

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Deferred
import o3.AnswerFuture

object Futures {
    /** A future that completes with the deferred's result or failure. */
    @JvmStatic
    fun asFuture(deferred: Deferred<Any?>): AnswerFuture {
        val future = object : CompletableFuture<Any?>(), AnswerFuture {}
        // On normal completion, getCompleted returns the value without waiting, while a failure or
        // cancellation completes the future exceptionally.
        deferred.invokeOnCompletion { failure ->
            if (failure == null) future.complete(deferred.getCompleted()) else future.completeExceptionally(failure)
        }
        return future
    }
}
