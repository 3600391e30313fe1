package routestatus

enum class RouteEvent { ROUTE_BUILT, ROUTE_BUILD_FAILED, ROUTE_BUILD_CANCELLED }
