package routes

import com.mapbox.api.directions.v5.models.DirectionsResponse

class NavRoute(val id: String, val directionsResponse: DirectionsResponse?, val segments: List<*>?)
