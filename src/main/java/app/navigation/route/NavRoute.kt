package app.navigation.route

import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.RouteOptions
import java.util.UUID

/** Route [routeIndex] of a directions response, with the options it was asked with. */
class NavRoute(val directionsResponse: DirectionsResponse, routeIndex: Int, val routeOptions: RouteOptions) :
    app.navigation.handler.NavRoute(directionsResponse.routes()[routeIndex], UUID.randomUUID().toString())
