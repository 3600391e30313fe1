package app.navigation.handler

import com.mapbox.api.directions.v5.models.DirectionsRoute
import java.util.UUID

object RouteConverter {
    /** Makes a navigation route of [directionsRoute], under a new id. */
    @JvmStatic
    fun convert(directionsRoute: DirectionsRoute, options: ConversionOptions): NavRoute =
        NavRoute(directionsRoute, UUID.randomUUID().toString())
}
