package app.session

import app.core.Navigation
import app.trip.TripSession
import com.mapbox.navigation.base.options.NavigationOptions

/** The navigation with its trip session and the observers registered on it. */
class NavigationObserver(navigationOptions: NavigationOptions) : Navigation(navigationOptions) {
    val tripSession: TripSession? = TripSession()
    val routeProgressObservers = mutableSetOf<NavigationListener>()
    val locationObservers = mutableSetOf<NavigationListener>()
    val routeObservers = mutableSetOf<NavigationListener>()
    val refreshObservers = mutableSetOf<NavigationListener>()
    val fallbackObservers = mutableSetOf<NavigationListener>()

    fun unregisterRouteProgressObserver(observer: NavigationListener) = routeProgressObservers.remove(observer)

    fun unregisterLocationObserver(observer: NavigationListener) = locationObservers.remove(observer)

    fun unregisterRouteObserver(observer: NavigationListener) = routeObservers.remove(observer)

    fun unregisterRefreshObserver(observer: NavigationListener) = refreshObservers.remove(observer)

    fun unregisterFallbackObserver(observer: NavigationListener) = fallbackObservers.remove(observer)
}

/** Told of each new value of what it observes. */
fun interface NavigationListener {
    fun onChanged(value: Any?)
}
