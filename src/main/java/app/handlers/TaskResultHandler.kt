package app.handlers

import com.google.android.gms.tasks.Task

/** Turns a finished task into a result. */
interface TaskResultHandler {
    fun onTaskResult(task: Task<*>): Any?
}
