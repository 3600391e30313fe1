package x2

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Deferred
import o3.b_2

object e_2 {
    /** A future that completes with the deferred's result or failure. */
    @JvmStatic
    fun n(deferred: Deferred<Any?>): b_2 {
        val future = object : CompletableFuture<Any?>(), b_2 {}
        deferred.invokeOnCompletion { failure ->
            if (failure == null) future.complete(deferred.getCompleted()) else future.completeExceptionally(failure)
        }
        return future
    }
}
