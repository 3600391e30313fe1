package app.navigation.defaults

import android.content.Context
import android.view.ViewGroup
import app.navigation.component.SimpleNavigationObserver
import app.navigation.observer.MapboxNavigationObserver
import app.navigation.ui.ValueCollector

/** The binder used when none is given: it empties the container. */
class DefaultValueCollector(val context: Context) : ValueCollector {
    override fun clearViews(view: Any?): MapboxNavigationObserver {
        (view as ViewGroup).removeAllViews()
        return SimpleNavigationObserver(0)
    }
}
