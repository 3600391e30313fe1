package style

/** A map style, given by its URI. */
data class MapStyleSpec(val source: String?)
