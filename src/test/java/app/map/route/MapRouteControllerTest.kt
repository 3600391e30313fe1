/*
 * Drives MapRouteController through a MapboxNavigation under Robolectric. Attaching registers the
 * map click and location indicator listeners and mirrors the map style, the navigation's routes
 * and its routes result into the controller; each change lands only after the main looper is
 * idled. Detaching removes the indicator listener, cancels the query and render jobs, and drops
 * both the routes result and the navigation reference, so later route changes no longer reach the
 * controller. Clicks near a route line on the style switch the preview to that route; clicks
 * anywhere else go to the store as plain points.
 */
package app.map.route

import android.os.Looper
import app.navigation.state.NavigationState
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addPersistentLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.navigation.base.options.NavigationOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.mapbox.navigation.core.MapboxNavigation

@RunWith(RobolectricTestRunner::class)
class MapRouteControllerTest {
    private val a = m5.NavigationRoute("a", null)
    private val b = m5.NavigationRoute("b", null)
    private val map = MapboxMap()
    private val plugins = MapPluginProviderDelegate()
    /**
     * The store starts in RoutePreview, which is the state in which the click test expects a route
     * click to reorder the preview.
     */
    private val store = C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(U6.UiState(NavigationState.RoutePreview, null))))
    private val controller = MapRouteController(map, plugins, P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(store)))
    private val navigation = MapboxNavigation(NavigationOptions(RuntimeEnvironment.getApplication(), null))

    /**
     * Attaching and the flow updates post their work to the main looper; idling runs it before the
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun attachRegistersListenersAndFollowsTheNavigationUntilDetach() {
        controller.onAttached(navigation)
        assertEquals(listOf(controller.mapClickListener), plugins.gesturesPlugin.mapClickListeners)
        assertEquals(listOf(controller.indicatorListener), plugins.locationComponentPlugin.indicatorListeners)
        val style = Style()
        map.setStyle(style)
        navigation.routes.value = listOf(a, b)
        val result = U5.RoutesResult(mapOf("b" to U5.RoutePlace(1)))
        navigation.routesResult.value = result
        idle()
        assertSame(style, controller.stateHolder.style)
        assertEquals(listOf(a, b), controller.stateHolder.routes)
        assertSame(result, controller.routesResult)

        controller.onDetached(navigation)
        assertTrue(plugins.locationComponentPlugin.indicatorListeners.isEmpty())
        assertTrue(controller.stateHolder.queryJobs.job.isCancelled && controller.stateHolder.renderJobs.job.isCancelled)
        assertNull(controller.routesResult)
        assertNull(controller.mapboxNavigation)
        navigation.routes.value = listOf(b)
        idle()
        // After detaching, the new single-route list is ignored, and the controller keeps the last
        // routes it mirrored.
        assertEquals(listOf(a, b), controller.stateHolder.routes)
    }

    @Test
    fun clickOnARouteMakesItPrimaryElsewhereTheClickGoesOn() {
        val style = Style()
        // The source holds one line for route "b" from (10, 10) to (20, 10), tagged with the
        // route-id property. The route layer added next lets the click query find that line.
        geoJsonSource("routes") { featureCollection(FeatureCollection.fromFeature(
            Feature.fromGeometry(LineString.fromLngLats(listOf(Point.fromLngLat(10.0, 10.0), Point.fromLngLat(20.0, 10.0)))).apply { addStringProperty("route-id", "b") })) }
            .bindTo(style)
        style.addPersistentLayer(LineLayer("mapbox-navigation-route-layer", "routes"))
        map.setStyle(style)
        controller.onAttached(navigation)
        navigation.routes.value = listOf(a, b)
        idle()

        // This click starts at the line's first point and moves 5 / map.scale in latitude; it is
        // expected to hit route b. The point (50, 50) lies well away from the line.
        plugins.gesturesPlugin.click(Point.fromLngLat(10.0, 10.0 + 5 / map.scale))
        val far = Point.fromLngLat(50.0, 50.0)
        plugins.gesturesPlugin.click(far)
        idle()
        // Hitting b dispatches a preview with b first and a after it; the missed click is
        // forwarded as the raw point.
        assertEquals(listOf(c7.SetPreviewRoutes(listOf(b, a)), far), store.actions)
    }
}
