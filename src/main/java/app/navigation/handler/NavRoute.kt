package app.navigation.handler

import com.mapbox.api.directions.v5.models.DirectionsRoute

/** A route as navigation uses it: the directions route and the id its progress is kept under. */
class NavRoute(val directionsRoute: DirectionsRoute, val routeId: String)
