package V7

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting continuation with a result. */
class ResumeCallback(private val continuation: Continuation<Any?>) {
    fun a(result: Any?) = continuation.resume(result)
}
