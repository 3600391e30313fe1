/*
 * Hears one of three endings of a route request: the routes with their origin, the failures with
 * the options, or a cancellation.
 */
package routing

import com.mapbox.api.directions.v5.models.RouteOptions

/** Hears how a route request ended. */
interface RouteResultCallback {
    fun onRoutesReady(routes: List<ExpectedHandler>, origin: RouteOrigin)

    fun onFailure(reasons: List<RouteFailure>, options: RouteOptions)

    fun onCancelled(options: RouteOptions, origin: RouteOrigin)
}
