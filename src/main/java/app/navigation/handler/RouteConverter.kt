package app.navigation.handler

import java.util.UUID

object RouteConverter {
    /** Makes a navigation route of [directionsRoute], under a new id. */
    @JvmStatic
    fun convert(directionsRoute: Any?, options: ConversionOptions): NavRoute =
        NavRoute(directionsRoute, UUID.randomUUID().toString())
}
