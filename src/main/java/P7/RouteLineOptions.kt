package P7

/** Route line options: the layers a click looks for routes in. */
class RouteLineOptions(val routeLayerIds: List<String> = listOf("mapbox-navigation-route-layer", "mapbox-navigation-alt-route-layer"))
