package J9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Job helpers. */
object Jobs {
    /** Launches block (a two-argument suspend lambda) in scope; mask bit 1 means no context given. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(scope: Any?, context: Any?, block: Any?, mask: Int): Job =
        (scope as CoroutineScope).launch(if (mask and 1 != 0) EmptyCoroutineContext else context as CoroutineContext,
            block = block as suspend CoroutineScope.() -> Unit)

    /** Cancels the job. */
    @JvmStatic
    fun cancel(job: Any?) {
        (job as Job?)?.cancel(null)
    }
}
