/*
 * Checks route-build callbacks wrapped in MultiPurposeHandler. Received routes are stored on the
 * navigation screen and sent to Dart as a route_built event, and they set guidance, navigation
 * state, start point and map style; failure and cancellation send their own events. Events reach
 * sent through the sink registered before each test, and the screen is a platform view made by the
 * factory that the activity's plugin registers.
 */
package app.bridge

import com.mapbox.api.directions.v5.models.*
import com.mapbox.geojson.Point
import app.main.MainActivity
import app.navigation.NavigationPlatformView
import app.plugin.NavigationPlugin
import guidance.GuidanceActions
import io.flutter.plugin.common.EventChannel
import navimpl.NavApiImpl
import navstate.NavigationStates
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import routing.*
import style.MapStyleSpec

@RunWith(RobolectricTestRunner::class)
class RouteBuildEventsTest {
    private fun screen(activeGuidance: Boolean, mapStyleSource: String?): NavigationPlatformView {
        // A fully set-up MainActivity is needed so the plugin's view factory is registered on its
        // engine. The two fields are then set directly on the created view.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val factory = activity.flutterEngine.platformViewRegistry.getFactory(NavigationPlugin.VIEW_TYPE)
        return (factory.create(activity, 1, emptyMap<String, Any>()) as NavigationPlatformView).also {
            it.activeGuidance = activeGuidance
            it.mapStyleSource = mapStyleSource
        }
    }

    private val NavigationPlatformView.store get() = (view.api as NavApiImpl).store

    private val options = RouteOptions.fromJson("""{"coordinates":"13.4,52.5;13.5,52.6"}""")
    private val route = PlannedRoute(DirectionsRoute.fromJson("""{"distance":1200.5}"""), options)

    private val sent = ArrayList<Any?>()

    /**
     * A new NavigationPlugin is used, yet events sent later by the handlers reach sent, so the
     * sink it registers is shared with them.
     */
    @Before
    fun listen() = NavigationPlugin().onListen(null, EventChannel.EventSink { sent.add(it) })

    /**
     * The expected event text uses the same spacing as the sent string: two spaces after the brace
     * and before "data". data is inserted raw.
     */
    private fun event(type: String, data: String) = "{  \"eventType\": \"$type\",  \"data\": $data}"

    @Test
    fun routesReceivedAreKeptSentAndShown() {
        val screen = screen(true, "mapbox://styles/night")
        // Each route is sent as its JSON text inside a JSON array, so the event data is an array
        // of strings.
        MultiPurposeHandler(1, screen).onRoutesReceived(listOf(route), RouteOrigin.ONLINE)
        assertEquals(listOf(route), screen.routes)
        assertEquals(listOf(event("route_built", """["{\"distance\":1200.5}"]""")), sent)
        assertEquals(GuidanceActions.ACTIVE, screen.store.guidance)
        assertEquals(NavigationStates.ACTIVE_GUIDANCE, screen.store.navigationState)
        // The origin is the first coordinate in the route options, longitude 13.4 and latitude
        // 52.5.
        assertEquals(Point.fromLngLat(13.4, 52.5), screen.store.origin)
        // The screen's mapStyleSource becomes the map style after routes arrive.
        assertEquals(MapStyleSpec("mapbox://styles/night"), screen.view.r.options.mapStyle.value)
    }

    @Test
    fun emptyRoutesLeaveStoreAndDefaultStyleIsUnset() {
        val screen = screen(false, null)
        screen.view.r.options.mapStyle.update("old")
        // An empty route list still sends route_built with an empty array, but guidance stays
        // PREVIEW and navigation state stays null. Because mapStyleSource is null, the earlier
        // style "old" is cleared.
        MultiPurposeHandler(1, screen).onRoutesReceived(emptyList<Any>(), RouteOrigin.ONLINE)
        assertEquals(listOf(event("route_built", "[]")), sent)
        assertEquals(GuidanceActions.PREVIEW, screen.store.guidance)
        assertNull(screen.store.navigationState)
        assertNull(screen.view.r.options.mapStyle.value)
    }

    @Test
    fun failureAndCancelSendEventsOtherKindsForwardCancel() {
        // No screen is needed for these two: both events are sent with an empty string as data.
        MultiPurposeHandler(1, null).onRouteBuildFailed(emptyList<Any>(), options)
        MultiPurposeHandler(1, null).onRouteBuildCancelled(options, RouteOrigin.ONLINE)
        assertEquals(listOf(event("route_build_failed", "\"\""), event("route_build_cancelled", "\"\"")), sent)

        var cancelled: Pair<RouteOptions, RouteOrigin>? = null
        val wrapped = object : RouteCallback {
            override fun onRouteBuildCancelled(options: RouteOptions, x: RouteOrigin) { cancelled = options to x }
        }
        // Handler 0 passes the cancellation to the wrapped callback with the same options and
        // origin, OFFLINE here, and sends no event.
        MultiPurposeHandler(0, wrapped).onRouteBuildCancelled(options, RouteOrigin.OFFLINE)
        assertEquals(options to RouteOrigin.OFFLINE, cancelled)
    }
}
