package routing

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions

/** A route the router returned, with the options it was asked with. */
class PlannedRoute(@JvmField val directionsRoute: DirectionsRoute, @JvmField val routeOptions: RouteOptions)


/** Told of the results of a route request. */
interface RouteListener {
    fun onRoutesReceived(list: List<*>, x: RouteOrigin)

    fun onRouteBuildFailed(list: List<*>, options: RouteOptions)
}

/** Told that a route request was cancelled. */
interface RouteCallback {
    fun onRouteBuildCancelled(options: RouteOptions, x: RouteOrigin)
}
