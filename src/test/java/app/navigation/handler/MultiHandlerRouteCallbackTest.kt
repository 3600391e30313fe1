/*
 * Covers MultiHandler as a route-result callback. In state 4 it sends events to the plugin's event
 * sink as JSON text and, given an activity, puts the ready routes and the dark-mode setting into
 * the navigation view's store. In other states it passes the results on to the delegate behind a
 * MultiPurposeHandler. The @Before method points the sink at `sent`, and @After restores the
 * global dark-mode flag so it cannot leak into later tests.
 */
package app.navigation.handler

import actions.ModeAction
import app.bridge.MultiPurposeHandler
import app.plugin.NavigationPlugin
import com.eopeter.fluttermapboxnavigation.activity.NavigationActivity
import com.mapbox.api.directions.v5.models.*
import io.flutter.plugin.common.EventChannel
import navimpl.NavApiImpl
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import routing.*
import settings.PluginSettings

@RunWith(RobolectricTestRunner::class)
class MultiHandlerRouteCallbackTest {
    private val options = RouteOptions.fromJson("""{"coordinates":"13.4,52.5;13.5,52.6"}""")
    private val route = ExpectedHandler(DirectionsRoute.fromJson("""{"distance":1200.5}"""), null, null)
    private val sent = ArrayList<Any?>()

    @Before
    fun listen() = NavigationPlugin().onListen(null, EventChannel.EventSink { sent.add(it) })

    @After
    fun reset() {
        PluginSettings.darkMode = false
    }

    /**
     * Reproduces the sent text exactly, including two spaces after the brace and after the comma,
     * so any change in whitespace breaks the comparisons.
     */
    private fun event(type: String, data: String) = "{  \"eventType\": \"$type\",  \"data\": $data}"

    @Test
    fun state4RoutesReadyAreSentAndShownOnTheActivity() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val store = (activity.binding.navigationView.api as NavApiImpl).store
        PluginSettings.darkMode = true
        MultiHandler(4, activity).onRoutesReady(mutableListOf(route), RouteOrigin.ONLINE)
        // The route is sent as its JSON string inside an array, and the dark setting becomes
        // ModeAction.dark in the store.
        assertEquals(listOf(event("route_built", """["{\"distance\":1200.5}"]""")), sent)
        assertSame(ModeAction.dark, store.mode)
        assertEquals(listOf(route), store.routes)

        sent.clear()
        MultiHandler(4, activity).onRoutesReady(mutableListOf(), RouteOrigin.ONLINE)
        // An empty list still sends route_built with "[]", followed by a no-routes event, and
        // leaves the routes stored earlier in place.
        assertEquals(listOf(event("route_built", "[]"), event("route_build_no_routes_found", "\"\"")), sent)
        assertEquals(listOf(route), store.routes)
    }

    @Test
    fun state4FailureAndCancelSendTheirEvents() {
        // A null activity is enough for the failure and cancel events, which carry an empty string
        // as data.
        MultiHandler(4, null).onFailure(listOf(), options)
        MultiHandler(4, null).onCancelled(options, RouteOrigin.ONLINE)
        assertEquals(listOf(event("route_build_failed", "\"\""), event("route_build_cancelled", "\"\"")), sent)
    }

    @Test
    fun otherStatesRebuildRoutesForTheDelegate() {
        var ready: List<ExpectedHandler>? = null
        var failed: List<RouteFailure>? = null
        var cancelled: Pair<RouteOptions, RouteOrigin>? = null
        val delegate = object : RouteResultCallback {
            override fun onFailure(reasons: List<RouteFailure>, options: RouteOptions) { failed = reasons }
            override fun onRoutesReady(routes: List<ExpectedHandler>, origin: RouteOrigin) { ready = routes }
            override fun onCancelled(options: RouteOptions, origin: RouteOrigin) { cancelled = options to origin }
        }
        val handler = MultiHandler(0, MultiPurposeHandler(0, delegate))
        handler.onRoutesReady(mutableListOf(route), RouteOrigin.OFFLINE)
        // The delegate receives a rebuilt route, so the check goes through its JSON distance
        // rather than identity.
        assertEquals(1200.5, JSONObject(ready!!.single().directionsRoute.toJson()).getDouble("distance"), 0.0)
        val reasons = listOf(RouteFailure(java.net.URL("https://router"), RouteOrigin.ONLINE, "busy", 429))
        handler.onFailure(reasons, options)
        assertEquals(reasons, failed)

        handler.onCancelled(options, RouteOrigin.OFFLINE)
        // Cancellation passes the options and origin on unchanged.
        assertEquals(options to RouteOrigin.OFFLINE, cancelled)
    }
}
