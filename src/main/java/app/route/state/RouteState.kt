package app.route.state

/** Base of the route request states (app.route.state2). */
abstract class RouteState
