package taskqueue

import java.util.concurrent.Executor

/** A queue that a channel's handler runs on. */
class HandlerQueue(private val executor: Executor) : app.core.TaskQueueHandle {
    fun post(task: Runnable) = executor.execute(task)
}
