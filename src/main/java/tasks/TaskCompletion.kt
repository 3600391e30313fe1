package tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes [task], which callers wait on. */
class TaskCompletion {
    private val source = TaskCompletionSource<Any?>()

    val task: Task<Any?>
        get() = source.task

    /** A later answer (another update) is dropped. */
    fun setResult(value: Any?) {
        source.trySetResult(value)
    }

    fun setException(e: Exception?) {
        source.setException(e!!)
    }
}
