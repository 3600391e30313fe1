/*
 * Aliases the Play services task listeners and keeps a once-only outcome, which is set under the
 * object's lock.
 */
package tasklisteners

typealias SuccessCallback = com.google.android.gms.tasks.OnSuccessListener<Any?>

typealias FailureCallback = com.google.android.gms.tasks.OnFailureListener

typealias CancelCallback = com.google.android.gms.tasks.OnCanceledListener

/** The producer side of a task: completed once with a result or an exception. */
class CompletionSource {
    @Volatile
    var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set

    fun setResult(value: Any?) = complete { result = value }

    fun setException(e: Exception) = complete { exception = e }

    private fun complete(set: () -> Unit) = synchronized(this) {
        // A second completion of either kind throws IllegalStateException, so the first outcome
        // stays.
        check(!isComplete) { "Task is already complete" }
        set()
        // Set last, so a reader that sees it true also sees the stored outcome.
        isComplete = true
    }
}
