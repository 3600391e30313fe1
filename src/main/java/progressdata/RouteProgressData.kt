package progressdata

/** The primary route's progress and each alternative's, by route id. */
class RouteProgressData(val routeProgress: Any?, val alternativesById: Map<String, Any?>)
