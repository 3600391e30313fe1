package ba

import com.google.android.gms.tasks.Tasks

object d_2 {
    /** A task already completed with value. */
    @JvmStatic
    fun p(value: Any?): M2.p_2 = Tasks.forResult(value)
}
