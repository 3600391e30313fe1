package app.map.route

import android.content.res.Resources

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.locationComponent
import com.mapbox.navigation.core.MapboxNavigation
import app.component.UiComponent
import inject.InstanceProvider

/**
 * Map component that shows the navigation routes and listens to map clicks and location
 * indicator moves while navigation is attached.
 */
class MapRouteController(
    val mapboxMap: MapboxMap,
    val pluginDelegate: MapPluginProviderDelegate,
    options: P7.RouteLineOptions,
    navigationProvider: B6.StoreAccessProvider
) : UiComponent(1) {

    var routesResult: U5.RoutesResult? = null
    var mapboxNavigation: MapboxNavigation? = null
    val stateHolder: O7.RouteLineState = O7.RouteLineState(options)
    val lineRenderer: O7.RouteLineRenderer = O7.RouteLineRenderer(options)
    val navigationProvider: InstanceProvider = navigationProvider
    val holder = java.util.concurrent.atomic.AtomicReference<Any?>(styles.StyleHolder())
    /**
     * 30 dp in pixels. For example, density 2.0 gives 60 px.
     */
    val thresholdPx: Float = 30.0f * Resources.getSystem().displayMetrics.density
    val mapClickListener: RouteClickListener = RouteClickListener(this)
    val indicatorListener: IndicatorPositionCallback = IndicatorPositionCallback(0, this)

    /**
     * On detach, the click and indicator listeners are removed and the navigation references are
     * cleared, so a later attach starts from scratch.
     */
    override fun a(navigation: MapboxNavigation) {
        super.a(navigation)
        pluginDelegate.gestures.removeOnMapClickListener(mapClickListener)
        pluginDelegate.locationComponent.removeOnIndicatorPositionChangedListener(indicatorListener)
        val routeLineState = stateHolder
        J9.Jobs.cancel(routeLineState.queryJobs.job)
        J9.Jobs.cancel(routeLineState.renderJobs.job)
        routesResult = null
        mapboxNavigation = null
    }

    override fun b(navigation: MapboxNavigation) {
        super.b(navigation)
        mapboxNavigation = navigation
        val delegate = pluginDelegate
        // Listeners are registered only while navigation is attached; both are removed again in a.
        delegate.gestures.addOnMapClickListener(mapClickListener)
        delegate.locationComponent.addOnIndicatorPositionChangedListener(indicatorListener)
        val styleCallback = StyleLoadedCallback(0, this)
        mapboxMap.getStyle(styleCallback)
        // Both jobs run in scope c() and receive the navigation instance that was just attached.
        J9.Jobs.launch(c(), null, NavigationAttachJob(navigation, this, null), 3)
        J9.Jobs.launch(c(), null, NavigationObserveJob(navigation, this, null), 3)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
