package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Hands a Kotlin continuation to code that takes the project's continuation type. */
class ContinuationAdapter<T>(private val delegate: Continuation<T>) : r9.d_2<T> {
    override val context: CoroutineContext get() = delegate.context

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> of(continuation: Continuation<T>): r9.d_2<T> =
            continuation as? r9.d_2<T> ?: ContinuationAdapter(continuation)
    }
}
