package app.routes.dispatch

import app.map.route.CallbackAdapter
import app.map.route.MapRouteController
import app.navigation.route.NavRoute
import app.routeline.RouteLineData
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsWaypoint
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class RouteLambdaTest {
    private val points = listOf(Point.fromLngLat(13.4, 52.5), Point.fromLngLat(13.41, 52.51))

    private fun route(perRoute: Boolean?, routeWaypoints: String) = NavRoute(
        DirectionsResponse.fromJson(
            """{"routes":[{"geometry":"${LineString.fromLngLats(points).toPolyline(6)}"$routeWaypoints}],"waypoints":[{"name":"response"}]}"""
        ),
        0, RouteOptions.builder().geometries("polyline6").waypointsPerRoute(perRoute).build()
    )

    private fun names(waypoints: Any?) = (waypoints as List<*>).map { (it as DirectionsWaypoint).name() }

    @Test
    fun routesBecomeLineDataAndGiveTheirWaypointsPerTheirOptions() {
        val own = route(true, ""","waypoints":[{"name":"route"}]""")
        val lines = RouteLambda(0, arrayListOf(own)).invoke() as List<*>
        assertEquals(points, (lines.single() as RouteLineData).line.coordinates())

        assertEquals(listOf("route"), names(RouteLambda(13, own).invoke()))
        assertEquals(listOf("response"), names(RouteLambda(13, route(true, "")).invoke()))
        assertEquals(listOf("response"), names(RouteLambda(13, route(null, ""","waypoints":[{"name":"route"}]""")).invoke()))
    }

    @Test
    fun staleProgressUpdateIsReportedToTheCallbackAndLogged() {
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.d_2(), B6.e_2(C6.n_2(C6.n_2.Store(C6.n_2.State(M9.h0_2(null))))))
        val skipped = "Skipping #updateWithRouteProgress because a newer one is available."
        assertEquals(Unit, RouteLambda(2, CallbackAdapter(0, controller, Style())).invoke())
        assertEquals(skipped, ShadowLog.getLogsForTag("J").single().msg)
        assertEquals("[MapboxRouteLineApi] $skipped", ShadowLog.getLogsForTag("nav-sdk").single().msg)
    }

    @Test
    fun threePartKeyIsPackedHighFirst() {
        assertEquals(BigInteger("18446744073709551618"), RouteLambda(6, app.keys.TripleKey(1, 0, 2)).invoke())
    }
}
