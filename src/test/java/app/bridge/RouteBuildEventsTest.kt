package app.bridge

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.navigation.dropin.NavigationView
import app.plugin.NavigationPlugin
import guidance.GuidanceActions
import io.flutter.plugin.common.EventChannel
import navigation.NavigationController
import navimpl.NavApiImpl
import navstate.NavigationStates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import routing.PlannedRoute
import routing.RouteCallback
import routing.RouteOrigin
import style.MapStyleSpec

@RunWith(RobolectricTestRunner::class)
class RouteBuildEventsTest {
    /** The screen that asked for routes: its drop-in view, guidance mode and map style. */
    private class Screen(override val activeGuidance: Boolean, override val mapStyleSource: String?) :
        NavigationController, NavigationController.ViewHolder {
        override var routes: List<*> = emptyList<Any>()
        override val view = NavigationView(RuntimeEnvironment.getApplication())
        override val viewHolder get() = this
        val store get() = (view.api as NavApiImpl).store
    }

    private val options = RouteOptions.fromJson("""{"coordinates":"13.4,52.5;13.5,52.6"}""")
    private val route = PlannedRoute(DirectionsRoute.fromJson("""{"distance":1200.5}"""), options)

    /** What the Dart side hears on the plugin's event channel. */
    private val sent = ArrayList<Any?>()

    @Before
    fun listen() = NavigationPlugin().onListen(null, EventChannel.EventSink { sent.add(it) })

    private fun event(type: String, data: String) = "{  \"eventType\": \"$type\",  \"data\": $data}"

    @Test
    fun routesReceivedAreKeptSentAndShown() {
        val screen = Screen(true, "mapbox://styles/night")
        MultiPurposeHandler(1, screen).onRoutesReceived(listOf(route), RouteOrigin.ONLINE)
        assertEquals(listOf(route), screen.routes)
        assertEquals(listOf(event("route_built", """["{\"distance\":1200.5}"]""")), sent)
        assertEquals(GuidanceActions.ACTIVE, screen.store.guidance)
        assertEquals(listOf(route), screen.store.routes)
        assertEquals(NavigationStates.ACTIVE_GUIDANCE, screen.store.navigationState)
        assertEquals(Point.fromLngLat(13.4, 52.5), screen.store.origin)
        assertEquals(MapStyleSpec("mapbox://styles/night"), screen.view.r.options.mapStyle.value)
    }

    @Test
    fun emptyRoutesLeaveStoreAndDefaultStyleIsUnset() {
        val screen = Screen(false, null)
        screen.view.r.options.mapStyle.update("old")
        MultiPurposeHandler(1, screen).onRoutesReceived(emptyList<Any>(), RouteOrigin.ONLINE)
        assertEquals(listOf(event("route_built", "[]")), sent)
        assertEquals(GuidanceActions.PREVIEW, screen.store.guidance)
        assertNull(screen.store.navigationState)
        assertNull(screen.view.r.options.mapStyle.value)
    }

    @Test
    fun failureAndCancelSendEventsOtherKindsForwardCancel() {
        MultiPurposeHandler(1, null).onRouteBuildFailed(emptyList<Any>(), options)
        MultiPurposeHandler(1, null).onRouteBuildCancelled(options, RouteOrigin.ONLINE)
        assertEquals(listOf(event("route_build_failed", "\"\""), event("route_build_cancelled", "\"\"")), sent)

        var cancelled: Pair<RouteOptions, RouteOrigin>? = null
        val wrapped = object : RouteCallback {
            override fun onRouteBuildCancelled(options: RouteOptions, x: RouteOrigin) { cancelled = options to x }
        }
        MultiPurposeHandler(0, wrapped).fetchRoutes(options, RouteOrigin.OFFLINE)
        assertEquals(options to RouteOrigin.OFFLINE, cancelled)
    }
}
