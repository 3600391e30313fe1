package app.navigation.refresh

import app.navigation2.NavUtils
import app.support.ExpectedHandler
import com.mapbox.bindgen.Expected

/** Logs the parsed route refresh (kind 0) or why parsing it failed (kind 1). */
class RouteRefreshResultAction(private val route: ExpectedHandler, private val kind: Int) : Expected.Action<Any> {
    override fun run(input: Any) {
        if (kind == 0) NavUtils.logInfo("Parsed route refresh for route ${route.directionsRoute.routeIndex()}", "RouteRefresh")
        else NavUtils.logError("Failed to parse route refresh: $input", "RouteRefresh")
    }
}
