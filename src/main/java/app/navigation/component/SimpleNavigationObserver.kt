package app.navigation.component

import app.navigation.observer.MapboxNavigationObserver

/** An observer with nothing to update; [kind] tells which binder made it. */
class SimpleNavigationObserver(val kind: Int) : MapboxNavigationObserver
