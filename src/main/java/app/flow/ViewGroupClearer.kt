package app.flow

import android.view.ViewGroup
import app.navigation.component.SimpleNavigationObserver
import app.navigation.observer.MapboxNavigationObserver
import app.navigation.ui.ValueCollector

/**
 * A [ValueCollector] implementation that clears all views from a [ViewGroup].
 */
object ViewGroupClearer : ValueCollector {

    /**
     * Clears all views from the provided [view].
     *
     * @param view The view to be cleared.
     * @return A [MapboxNavigationObserver] instance.
     */
    override fun clearViews(view: Any?): MapboxNavigationObserver {
        (view as ViewGroup).removeAllViews()

        // The cast above throws when view is null or not a ViewGroup; each call returns a new
        // observer.
        return SimpleNavigationObserver(1)
    }
}
