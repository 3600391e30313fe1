package refresh

import kotlinx.coroutines.CoroutineScope
import refresher.RouteRefresher

/** Runs the refresh job in the refresher's scope. */
class RefreshLauncher(val refresher: RouteRefresher, val job: RefreshJob, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = job.run()
}
