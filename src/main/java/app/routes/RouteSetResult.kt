package app.routes

import app.core.SetRoutesInfo
import app.route.NavRoute

data class RouteSetResult(val trayRoutes: List<NavRoute>, val ignored: List<IgnoredRoute>, val info: SetRoutesInfo)
