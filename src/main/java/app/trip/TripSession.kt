package app.trip

import app.session.NavigationListener

/** The running trip: its banner instruction and off-route listeners. */
class TripSession {
    val bannerListeners: MutableCollection<NavigationListener>? = mutableSetOf()
    val offRouteListeners: MutableCollection<NavigationListener>? = mutableSetOf()
}
