package J9

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** A job's deferred result: e reads it once the job is complete. */
class DeferredResult(private val deferred: Deferred<Any?>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun e(): Any? = deferred.getCompleted()
}
