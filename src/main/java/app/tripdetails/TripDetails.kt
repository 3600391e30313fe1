package app.tripdetails

import app.progress.RouteProgressSnapshot
import app.route.ExpectedHandler

class RouteDetailsRequest(val route: ExpectedHandler)

class RouteProgressRequest(val progress: RouteProgressSnapshot)

/** Times are epoch milliseconds, distances meters, durations seconds. */
class RouteProgressResult(val estimatedArrival: Long, val distanceRemaining: Double, val timeRemaining: Double)

sealed class TripDetailsResult

class TripDetailsSuccess(
    val legs: List<Leg>,
    val totalDistance: Double,
    val totalTime: Double,
    val estimatedArrival: Long,
) : TripDetailsResult() {
    class Leg(val legIndex: Int)
}

object TripDetailsFailure : TripDetailsResult()
