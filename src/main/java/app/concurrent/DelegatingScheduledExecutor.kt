package app.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

/** Times tasks on [scheduler] and runs them on [delegate]. */
class DelegatingScheduledExecutor(val delegate: Executor, val scheduler: ScheduledExecutorService)
