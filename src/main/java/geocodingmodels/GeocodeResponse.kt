package geocodingmodels

/** A geocoding answer: its features, each a JSON object as a map. */
class GeocodeResponse(val features: List<*>?)
