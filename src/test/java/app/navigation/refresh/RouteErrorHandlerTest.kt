/*
 * Checks that handleRouteError turns a RouterError into exactly one callback. A cancelled request
 * goes to onCancelled. Any other error goes to onFailure with a single RouteFailure built from the
 * URL, origin, message and code.
 */
package app.navigation.refresh

import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigator.RouterError
import com.mapbox.navigator.RouterErrorType
import com.mapbox.navigator.RouterOrigin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routing.ExpectedHandler
import routing.RouteFailure
import routing.RouteOrigin
import routing.RouteResultCallback
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RouteErrorHandlerTest {
    @Test
    fun cancelledRequestOrOneFailure() {
        val events = mutableListOf<Any>()
        val callback = object : RouteResultCallback {
            override fun onRoutesReady(routes: List<ExpectedHandler>, origin: RouteOrigin) { events.add(routes) }
            override fun onFailure(reasons: List<RouteFailure>, options: RouteOptions) { events.add(listOf(reasons, options)) }
            override fun onCancelled(options: RouteOptions, origin: RouteOrigin) { events.add(listOf("cancelled", options, origin)) }
        }
        val url = URL("http://localhost/directions")
        val options = RouteOptions.builder().profile("driving").build()
        handleRouteError(RouterError("stop", null, RouterErrorType.REQUEST_CANCELLED), options, RouterOrigin.ONBOARD, callback, url)
        handleRouteError(RouterError("no route", 404, RouterErrorType.DIRECTIONS_ERROR), options, RouterOrigin.ONLINE, callback, url)
        // The ONBOARD origin is reported as OFFLINE, while ONLINE stays ONLINE. The cancel event
        // carries no failure, and the 404 error keeps its message and code.
        assertEquals(listOf(listOf("cancelled", options, RouteOrigin.OFFLINE),
            listOf(listOf(RouteFailure(url, RouteOrigin.ONLINE, "no route", 404)), options)), events)
    }
}
