package scheduling

import eventstore.EventRepository
import guard.SyncGuard
import java.util.concurrent.Executor

/** Schedules the upload of stored events. */
interface UploadScheduler

/** Starts event uploads: runs on the executor, reads the repository, schedules through the scheduler under the guard. */
class UploadInitializer(
    @JvmField val executor: Executor,
    @JvmField val repository: EventRepository,
    @JvmField val scheduler: UploadScheduler,
    @JvmField val guard: SyncGuard,
)
