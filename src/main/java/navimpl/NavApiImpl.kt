/*
 * Exposes the navigation view API by turning calls into actions on a NavStore, which keeps the
 * latest action of each kind in its own field. originOf derives a start point from a route list
 * and throws NavApiException when there is none.
 */
package navimpl

import actions.ModeAction
import com.mapbox.geojson.Point
import com.mapbox.navigation.dropin.NavigationViewApi
import guidance.GuidanceActions
import navapi.NavApiException
import navstate.NavigationStates
import navstate.SetNavigationState
import routeactions.SetRoutes
import routing.PlannedRoute

/** The navigation view's API over its store. */
class NavApiImpl(@JvmField val store: NavStore) : NavigationViewApi() {
    override fun setRoutes(routes: List<*>) = store.dispatch(SetRoutes(routes))

    companion object {
        /** The first coordinate of the first route's options. */
        @JvmStatic
        fun originOf(routes: List<*>): Point {
            // An empty list gives null and so the exception; a first element that is not a
            // PlannedRoute fails the cast with ClassCastException.
            val route = routes.firstOrNull() as PlannedRoute? ?: throw NavApiException("Routes cannot be empty.")
            return route.routeOptions.coordinatesList().firstOrNull()
                ?: throw NavApiException("Route options have no coordinates.")
        }
    }
}

/** The navigation view's state, changed by the actions dispatched to it. */
class NavStore {
    var guidance: GuidanceActions? = null
    var routes: List<*> = emptyList<Any>()
    var navigationState: NavigationStates? = null
    var origin: Point? = null
    var mode: ModeAction? = null

    fun dispatch(action: Any) {
        // Matched by type in this order; a bare Point becomes the origin, and an action of any
        // unlisted type is ignored.
        when (action) {
            is GuidanceActions -> guidance = action
            is SetRoutes -> routes = action.routes
            is SetNavigationState -> navigationState = action.state
            is Point -> origin = action
            is ModeAction -> mode = action
        }
    }
}
