package app.road

import com.mapbox.api.directions.v5.models.MapboxShield

/** A part of a road's name: its shield model and its legacy shield url. */
class RoadComponent(val mapboxShield: MapboxShield?, val shieldUrl: String?)
