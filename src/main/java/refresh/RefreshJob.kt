package refresh

import counter.RetryCounter
import refresher.RouteRefresher

/** One refresh request of the routes; attempt 1 counts as a retry. */
class RefreshJob(val refresher: RouteRefresher, val routes: List<*>, continuation: Any?, val attempt: Int) {
    fun run() {
        if (attempt == 1) (refresher.retryCounter as RetryCounter).attempts++
        refresher.requests.add(routes)
    }
}
