package routeprogress

import kotlinx.coroutines.CancellableContinuation
import progressdata.RouteProgressData
import kotlin.coroutines.resume

/** Keeps the latest progress data, and resumes a caller that waits for the first. */
class RouteProgressProvider {
    var progressData: RouteProgressData? = null
        private set
    var pendingContinuation: CancellableContinuation<RouteProgressData>? = null

    fun update(data: RouteProgressData) {
        progressData = data
        val waiting = pendingContinuation
        pendingContinuation = null
        waiting?.resume(data)
    }
}
