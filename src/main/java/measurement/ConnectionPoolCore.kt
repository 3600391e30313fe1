package measurement

import scheduling.TaskScheduler

/** The HTTP connection pool, whose clean-up runs on the scheduler. */
class ConnectionPoolCore(@JvmField val scheduler: TaskScheduler)
