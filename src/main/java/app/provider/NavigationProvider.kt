package app.provider

import app.session.NavigationObserver

/** Holds the app's current navigation, if one is set up. */
object NavigationProvider {
    private var current: NavigationObserver? = null

    @JvmStatic
    fun currentNavigation(): NavigationObserver? = current

    @JvmStatic
    fun setup(navigation: NavigationObserver?) {
        current = navigation
    }
}
