/*
 * Shows a navigation view inside a Flutter platform view. At construction it keeps the view id,
 * messenger and creation parameters, then registers its observers. The view shown is the inherited
 * binding's root. Disposal detaches the banner, route progress, off-route, location, routes,
 * refresh and fallback observers from whichever navigation is current at that moment.
 */
package app.navigation

import app.platform.PlatformViewBase

import app.host.Activity

import app.messaging.BinaryMessenger

import android.content.Context
import android.view.View

import app.provider.NavigationProvider

import app.session.NavigationObserver

import io.flutter.plugin.platform.PlatformView

import app.tasks.TaskRunnable

import app.trip.TripSession

class NavigationPlatformView(
    context: Context,
    activity: Activity,
    taskRunner: TaskRunnable?,
    binaryMessenger: BinaryMessenger,
    viewId: Int,
    creationParams: Any?,
    viewTag: String?
) : PlatformViewBase(context, activity, taskRunner, viewTag), PlatformView {
    val viewId: Int
    val messenger: BinaryMessenger
    val params: Map<*, *>

    init {
        this.viewId = viewId
        this.messenger = binaryMessenger
        // creationParams must be a Map; a null or non-Map value makes the cast throw, and the view
        // is never built.
        this.params = creationParams as Map<*, *>
        // Registration runs last in init, after the id, messenger and params have been assigned.
        registerObservers()
    }

    override fun getView(): View {
        return binding.root
    }

    /**
     * The current navigation is looked up again before each removal, and the safe calls skip any
     * step when no navigation or trip session exists, so dispose does not throw in that case.
     */
    override fun dispose() {
        val tripSession:TripSession? = NavigationProvider.currentNavigation()?.tripSession
        tripSession?.bannerListeners?.remove(bannerInstructionsObserver)

        val navObserver:NavigationObserver? = NavigationProvider.currentNavigation()
        navObserver?.unregisterRouteProgressObserver(routeProgressObserver)

        val offRouteTripSession:TripSession? = NavigationProvider.currentNavigation()?.tripSession
        offRouteTripSession?.offRouteListeners?.remove(offRouteObserver)

        val navLocationObserver:NavigationObserver? = NavigationProvider.currentNavigation()

        navLocationObserver?.unregisterLocationObserver(locationObserver)
        val navRouteObserver:NavigationObserver? = NavigationProvider.currentNavigation()
        navRouteObserver?.unregisterRouteObserver(routesObserver)

        val navRefreshObserver:NavigationObserver? = NavigationProvider.currentNavigation()
        navRefreshObserver?.unregisterRefreshObserver(refreshObserver)

        val navFallbackObserver:NavigationObserver? = NavigationProvider.currentNavigation()
        navFallbackObserver?.unregisterFallbackObserver(fallbackObserver)
    }
}
