package app.map.route

/** The map's buildings query service; TAG names it in the log. */
class BuildingsApi {
    companion object {
        const val TAG = "MapboxBuildingsApi"
    }
}
