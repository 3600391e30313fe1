/*
 * Hands a callback's result to a suspended caller. The first of resume, a failure or the job's
 * cancellation is kept and later ones are dropped. getResult either returns a result that is
 * already there or marks the caller suspended, and only after that does resumeWith pass the result
 * on to delegate.
 */
package J9

import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.support.Continuation

/**
 * A cancellable continuation: initCancellability ties it to the job, invokeOnCancellation adds a
 * cancel handler, getResult gets the result, resume resumes.
 */
class CancellableContinuation(val mode: Int, private val delegate: Continuation<Any?>) : Continuation<Any?> {
    private var result: Result<Any?>? = null
    private var suspended = false
    private val handlers = ArrayList<(Throwable?) -> Unit>()

    override val context: CoroutineContext get() = delegate.context

    fun initCancellability() {
        context[Job]?.invokeOnCompletion { cause ->
            if (cause != null) resumeWith(Result.failure(cause as? CancellationException ?: CancellationException(cause.message)))
        }
    }

    fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
        synchronized(this) { handlers.add(handler) }
    }

    fun getResult(): Any? = synchronized(this) {
        // A result that arrived before this check is returned here directly, so delegate is never
        // resumed for it.
        val done = result ?: run { suspended = true; return COROUTINE_SUSPENDED }
        done.getOrThrow()
    }

    fun resume(value: Any?) = resumeWith(Result.success(value))

    override fun resumeWith(result: Result<Any?>) {
        val resume: Boolean
        synchronized(this) {
            if (this.result != null) return
            this.result = result
            resume = suspended
        }
        // Cancel handlers receive the cause of any failure, not only of a cancellation, and they
        // run outside the lock.
        result.exceptionOrNull()?.let { cause -> handlers.forEach { it(cause) } }
        if (resume) delegate.resumeWith(result)
    }
}
