package M2

import com.google.android.gms.tasks.Task

/** The next step after a task's success: its result in, a task out. */
interface SuccessContinuation {
    fun a(obj: Any?): Task<Any?>
}
