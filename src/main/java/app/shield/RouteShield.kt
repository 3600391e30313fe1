package app.shield

import com.mapbox.api.directions.v5.models.MapboxShield

/** A road shield image: a designed one for a shield model, or a legacy one fetched by url. */
sealed class RouteShield(val byteArray: ByteArray?)

class DesignedShield(val mapboxShield: MapboxShield, byteArray: ByteArray?) : RouteShield(byteArray)

class LegacyShield(val url: String, byteArray: ByteArray? = null) : RouteShield(byteArray)
