package ba

import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.Task

object d_2 {
    /** A task already completed with value. */
    @JvmStatic
    fun p(value: Any?): Task<Any?> = Tasks.forResult(value)
}
