/*
 * Lets a standard Kotlin continuation stand in as the project's continuation type by forwarding
 * its context and resumption to it.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Hands a Kotlin continuation to code that takes the project's continuation type. */
class ContinuationAdapter<T>(private val delegate: Continuation<T>) : app.support.Continuation<T> {
    override val context: CoroutineContext get() = delegate.context

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)

    companion object {
        // A continuation that already has the project's type is returned unchanged, so adapters
        // never wrap adapters.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> of(continuation: Continuation<T>): app.support.Continuation<T> =
            continuation as? app.support.Continuation<T> ?: ContinuationAdapter(continuation)
    }
}
