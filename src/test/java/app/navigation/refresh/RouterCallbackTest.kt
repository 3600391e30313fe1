/*
 * Exercises RouterCallback in each of its constructor shapes. These cover passing router errors
 * through RouterWrapper, reporting an unparsable response, placing a shield's reference text into
 * its SVG, and feeding route and refresh responses to result callbacks. Results flattens every
 * callback into one `events` list. The refresh case reuses RouteRefreshTest's route and response,
 * and because it runs on Dispatchers.Default the test polls for the outcome.
 */
package app.navigation.refresh

import app.cache.RouteRefreshCache
import app.support.ExpectedHandler
import com.mapbox.api.directions.v5.models.MapboxShield
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.ShieldSprite
import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.navigation.route.internal.RouterWrapper
import com.mapbox.navigator.RouteRefreshOptions
import com.mapbox.navigator.RouterError
import com.mapbox.navigator.RouterErrorType
import com.mapbox.navigator.RouterOrigin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routing.RouteFailure
import routing.RouteOrigin
import routing.RouteResultCallback
import shieldloader.ShieldDownloader
import shieldrequest.ShieldRequest
import shieldresult.ShieldResult
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RouterCallbackTest {
    class Results : RouteResultCallback {
        val events = mutableListOf<Any>()
        /**
         * Records the route geometries followed by the origin, all in one entry.
         */
        override fun onRoutesReady(routes: List<ExpectedHandler>, origin: RouteOrigin) { events.add(routes.map { it.directionsRoute.geometry() } + origin) }
        /**
         * A failure adds two entries in turn: first the reasons, then the options.
         */
        override fun onFailure(reasons: List<RouteFailure>, options: RouteOptions) { events.add(reasons); events.add(options) }
        override fun onCancelled(options: RouteOptions, origin: RouteOrigin) { events.add(listOf("cancelled", options, origin)) }
    }

    private val url = URL("http://localhost/directions")
    private val options = RouteOptions.builder().profile("driving").build()
    private val wrapper = RouterWrapper(CoroutineScope(Dispatchers.Default))
    private val results = Results()

    private fun data(json: String) = DataRef(ByteBuffer.wrap(json.toByteArray()))

    @Test
    fun routerErrorGoesToTheWrapper() {
        RouterCallback(wrapper, options, RouterOrigin.CUSTOM, results, url).invoke(RouterError("busy", 429, RouterErrorType.THROTTLING_ERROR))
        // The CUSTOM origin and the 429 code reach the failure unchanged.
        assertEquals(listOf(listOf(RouteFailure(url, RouteOrigin.CUSTOM, "busy", 429)), options), results.events)
    }

    @Test
    fun unparsableResponseIsOneFailure() {
        val ref = data("x")
        val cause = IllegalStateException("bad json")
        assertEquals(Unit, RouterCallback(results, url, RouterOrigin.ONLINE, ref, options).invoke(cause))
        // The failure keeps the cause and quotes the data reference in its message, and the call
        // itself returns Unit.
        assertEquals(listOf(listOf(RouteFailure(url, RouteOrigin.ONLINE, "failed for response: $ref", null, cause)), options), results.events)
    }

    @Test
    fun shieldGetsItsReferenceText() {
        val shield = MapboxShield.fromJson("""{"display_ref":"A7","text_color":"white"}""")
        val result = RouterCallback(ShieldDownloader(), ShieldRequest(shield), listOf(2, 4, 20, 18), "https://shields/a7", ShieldSprite.fromJson("{}"))
            .invoke("""{"svg":"<svg><path/></svg>"}""".toByteArray()) as ShieldResult
        // The text element goes just before the closing tag, after a tab. It is centred, bold, and
        // filled with the shield's text_color.
        assertEquals("<svg><path/>\t<text x=\"12.0\" y=\"18.0\" font-family=\"Arial, Helvetica, sans-serif\" font-weight=\"bold\" " +
            "text-anchor=\"middle\" font-size=\"17.0\" fill=\"white\">A7</text></svg>", String(result.svgBytes))
        assertEquals("https://shields/a7", result.url)
    }

    @Test
    fun routeAndRefreshResultsReachTheWrapperWithTheirOrigin() {
        RouterCallback(url, wrapper, options, results, "request", 0)
            .run(ExpectedFactory.createValue(data("""{"routes":[{"geometry":"abc","legs":[]}],"waypoints":[]}""")), RouterOrigin.ONBOARD)
        RouterCallback(url, wrapper, options, results, "request", 0).run(ExpectedFactory.createValue(data("{")), RouterOrigin.ONLINE)
        // A route from an ONBOARD response is reported with the OFFLINE origin.
        assertEquals(listOf("abc", RouteOrigin.OFFLINE), results.events[0])
        // The truncated "{" response gives a single failure whose text names the failed response.
        assertTrue((results.events[1] as List<*>).single().toString().contains("failed for response"))

        val refreshed = RouteRefreshTest.Callback()
        val route = ExpectedHandler(RouteRefreshTest.route, null, null)
        RouterCallback(route, wrapper, RouteRefreshCache(1), refreshed, RouteRefreshOptions(1), 0)
            .run(ExpectedFactory.createValue(data(RouteRefreshTest.REFRESH)), RouterOrigin.ONLINE, HashMap())
        RouterCallback(route, wrapper, RouteRefreshCache(1), refreshed, RouteRefreshOptions(1), 0)
            .run(ExpectedFactory.createError(RouterError("gone", 500, RouterErrorType.NETWORK_ERROR)), RouterOrigin.ONLINE, HashMap())
        // Refresh results arrive asynchronously, so the test polls every 20 ms for up to five
        // seconds.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (refreshed.routes.isEmpty() && System.nanoTime() < deadline) Thread.sleep(20)
        // The merged durations match RouteRefreshTest, showing that this path applies the same
        // refresh.
        assertEquals(listOf(10.0, 4.0, 6.0), refreshed.routes.single().directionsRoute.legs()[1].annotation().duration())
        // The router error's message passes through unchanged to the refresh callback.
        assertEquals("gone", refreshed.failures.single().message)
    }
}
