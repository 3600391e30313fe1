/*
 * Wraps a continuation with its dispatcher's interception and returns it as the project's
 * continuation type.
 */
package ba

import kotlin.coroutines.intrinsics.intercepted
import app.support.Continuation

object Interception {
    /** The continuation intercepted by its dispatcher. */
    @JvmStatic
    fun intercepted(continuation: Continuation<*>): Continuation<Any?> {
        @Suppress("UNCHECKED_CAST")
        return coroutines.ContinuationAdapter.of((continuation as kotlin.coroutines.Continuation<Any?>).intercepted())
    }
}
