package app.navigation.ui

import android.view.ViewGroup
import app.navigation.observer.MapboxNavigationObserver

/** A view binder: puts one UI component's views into a container. */
interface ValueCollector {
    /** Binds into [view], a ViewGroup, and returns the observer that keeps the views up to date. */
    fun clearViews(view: Any?): MapboxNavigationObserver

    fun collect(view: ViewGroup): Any? = clearViews(view)
}
