/*
 * Resumes a continuation on its dispatcher's terms. When the dispatcher needs to dispatch for the
 * context, the resume is posted as a Runnable; otherwise it runs at once on the calling thread.
 */
package O9

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import app.support.Continuation

/** A continuation resumed through a dispatcher. */
class DispatchedContinuation(private val dispatcher: CoroutineDispatcher, private val continuation: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }
}
