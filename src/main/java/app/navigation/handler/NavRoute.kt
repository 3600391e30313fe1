package app.navigation.handler

import com.mapbox.api.directions.v5.models.DirectionsRoute

/** A navigation route with the directions route it was made of; its progress is kept under [routeId]. */
open class NavRoute(val directionsRoute: DirectionsRoute, val routeId: String) : app.route.NavRoute(routeId)
