package app.settings

/** The map's display settings. */
class MapSettings(val showBuildings: Boolean)
