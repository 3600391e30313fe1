package app.routes

import app.route.NavRoute

/** A route that was set but not taken into the tray. */
data class IgnoredRoute(val route: NavRoute)
