/*
 * Dispatches on the request's type: a route details request yields one leg entry per leg, total
 * distance, duration and arrival time, a progress request yields arrival time, remaining distance
 * and remaining duration, and anything else throws.
 */
package app.core

import app.tripdetails.RouteDetailsRequest
import app.tripdetails.RouteProgressRequest
import app.tripdetails.RouteProgressResult
import app.tripdetails.TripDetailsFailure
import app.tripdetails.TripDetailsSuccess

/** Trip progress processor: works out trip details and progress results from requests. */
class PriviLioProcessor(val kind: Int) {
    companion object {
        @JvmStatic
        fun process(action: Any): Any = when (action) {
            is RouteDetailsRequest -> {
                val route = action.route.directionsRoute
                val distance = route.distance()
                val time = route.duration()
                // A route lacking distance or duration gives TripDetailsFailure, never partial
                // details.
                if (distance == null || time == null) {
                    TripDetailsFailure
                } else {
                    val legs = route.legs().orEmpty().indices.map { TripDetailsSuccess.Leg(it) }
                    TripDetailsSuccess(legs, distance, time, arrival(time))
                }
            }
            is RouteProgressRequest -> action.progress.let {
                RouteProgressResult(arrival(it.durationRemaining), it.distanceRemaining, it.durationRemaining)
            }
            else -> throw IllegalArgumentException("Unknown trip progress action $action")
        }

        /**
         * Epoch milliseconds: now plus seconds times 1000, truncated; 90.5 s adds 90500 ms.
         */
        private fun arrival(seconds: Double) = System.currentTimeMillis() + (seconds * 1000).toLong()
    }
}
