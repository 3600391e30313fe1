package events

import android.location.Location
import com.mapbox.geojson.Point
import routes.ParsedRoute

/** One record of a navigation history file, as the app reads it. */
sealed interface HistoryEvent

data class LocationHistoryEvent(val eventTimestamp: Double, val location: Location) : HistoryEvent

data class StatusHistoryEvent(val monotonicTimestampNanoseconds: Long, val eventTimestamp: Double) : HistoryEvent

data class RouteHistoryEvent(
    val eventTimestamp: Double,
    val route: ParsedRoute?,
    val routeIndex: Int,
    val legIndex: Int,
    val profile: String,
    val geometries: String,
    val waypoints: List<HistoryPoint>,
) : HistoryEvent

data class PushHistoryEvent(val type: String, val properties: String) : HistoryEvent

/** A waypoint of a set route; silent for a via-point the route passes without stopping. */
data class HistoryPoint(val point: Point, val silent: Boolean)
