package shieldrequest

import com.mapbox.api.directions.v5.models.MapboxShield

/** A shield to download. */
class ShieldRequest(val mapboxShield: MapboxShield)
