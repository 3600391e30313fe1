package noop

import app.navigation.component.SimpleNavigationObserver
import app.navigation.observer.MapboxNavigationObserver
import app.navigation.ui.ValueCollector

/** The binder of a disabled component: it leaves the container as it is. */
class NoOpCollector : ValueCollector {
    override fun clearViews(view: Any?): MapboxNavigationObserver = SimpleNavigationObserver(0)
}
