/*
 * Tests the route-refresh pieces. RouteRefreshCoroutine merges a refresh response into a cached
 * route from the current leg on. RouteRefreshMapper, depending on its arguments, either schedules
 * a task on a delegating executor or runs an upload pass that counts retries in an event store.
 * Callback collects results, and the companion holds a fixed two-leg route and a matching response
 * that RouterCallbackTest reuses.
 */
package app.navigation.refresh

import app.cache.RouteRefreshCache
import app.concurrent.DelegatingScheduledExecutor
import app.future.FutureCompleter
import app.support.ExpectedHandler
import app.support.RouteRefreshCallback
import upload.Uploader
import store.EventStore
import events.DropReason
import transport.TransportContext
import priority.Priority
import org.robolectric.RuntimeEnvironment
import java.util.function.Supplier
import com.google.gson.JsonParser
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.navigator.RouteRefreshOptions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.RouterFailures
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RouteRefreshTest {
    /**
     * Keeps every route and failure so that tests can assert there is exactly one of either.
     */
    class Callback : RouteRefreshCallback {
        val routes = mutableListOf<ExpectedHandler>()
        val failures = mutableListOf<RouterFailures>()
        override fun onRouteReceived(route: ExpectedHandler) { routes += route }
        override fun onRouteError(error: RouterFailures) { failures += error }
    }

    companion object {
        /**
         * Spaces points 0.001 apart in longitude and encodes them at precision 6, matching the
         * route's "polyline6" geometries.
         */
        private fun line(points: Int) =
            PolylineUtils.encode((0 until points).map { Point.fromLngLat(13.0 + it * 0.001, 52.0) }, 6)

        /** Two legs; the second has two steps (3 and 2 points) over three segments. */
        val route: DirectionsRoute = DirectionsRoute.fromJson("""{"routeOptions":{"geometries":"polyline6"},"legs":[
            {"duration":10.0,"annotation":{"duration":[5.0,5.0],"congestion":["low","low"]},
             "steps":[{"geometry":"${line(3)}","duration":10.0}]},
            {"duration":30.0,"annotation":{"duration":[10.0,10.0,10.0],"congestion":["low","low","low"],"state_of_charge":[90,89,88]},
             "steps":[{"geometry":"${line(3)}","duration":20.0},{"geometry":"${line(2)}","duration":10.0}]}]}""")

        /**
         * The second leg's annotations carry two entries against the route's three, so only the
         * tail after the cached index is replaced. Incident and closure indices are relative to
         * that tail, and the middle waypoint has no name.
         */
        const val REFRESH = """{"code":"Ok","route":{"refresh_ttl":3600,"waypoints":[{"name":"A"},{},{"name":"C"}],"legs":[
            {"annotation":{"duration":[1.0,1.0],"congestion":["heavy","heavy"]}},
            {"annotation":{"duration":[4.0,6.0],"congestion":["heavy","moderate"],"state_of_charge":[70,69]},
             "incidents":[{"id":"i1","geometry_index_start":0,"geometry_index_end":1}],
             "closures":[{"geometry_index_start":1}]}]}}"""
    }

    private fun refresh(json: String): Callback {
        val callback = Callback()
        runBlocking {
            // With an expiration of 100 and a time of 1000, the result's expiration shows whether
            // refresh_ttl was applied.
            RouteRefreshCoroutine(json, ExpectedHandler(route, null, 100L, "route-7", routeIndex = 1), RouteRefreshOptions(1), RouteRefreshCache(1), 1000L, callback).run()
        }
        return callback
    }

    @Test
    fun routeRefreshedFromTheCurrentLegOn() {
        val refreshed = refresh(REFRESH).routes.single()
        val legs = refreshed.directionsRoute.legs()
        // The leg before the current one is kept exactly as it was.
        assertEquals(route.legs()[0], legs[0])
        val leg = legs[1]
        // The current leg is shifted by the cached geometry index 1.
        assertEquals(listOf(10.0, 4.0, 6.0), leg.annotation().duration())
        // Congestion follows the same split as duration: the first entry is kept and the rest come
        // from the response.
        assertEquals(listOf("low", "heavy", "moderate"), leg.annotation().congestion())
        assertEquals(JsonParser.parseString("[90,70,69]"), leg.annotation().getUnrecognizedProperty("state_of_charge"))
        // The leg duration is recomputed from the merged annotation: 10 + 4 + 6 = 20.
        assertEquals(20.0, leg.duration(), 0.0)
        // The first step spans the first two segments (10 + 4 = 14) and the second step spans the
        // last one (6).
        assertEquals(listOf(14.0, 6.0), leg.steps().map { it.duration() })
        // Incident indices are shifted by the same offset: 0 becomes 1 and 1 becomes 2.
        assertEquals(listOf(1, 2), leg.incidents().flatMap { listOf(it.geometryIndexStart(), it.geometryIndexEnd()) })
        // The closure start is shifted from 1 to 2 as well.
        assertEquals(listOf(2, 1), leg.closures().flatMap { listOf(it.geometryIndexStart(), it.geometryIndexEnd()) })
        assertEquals(listOf("A", null, "C"), refreshed.waypoints!!.map { it?.name() })
        // The new expiration is the given time plus refresh_ttl: 1000 + 3600 = 4600.
        assertEquals(4600L, refreshed.expirationTime)
        assertEquals("route-7" to 1, refreshed.id to refreshed.routeIndex)
    }

    @Test
    fun malformedRefreshIsAFailure() {
        val callback = refresh("{\"route\":")
        assertTrue(callback.routes.isEmpty())
        // The failure message embeds the raw response text.
        assertEquals("failed for response: {\"route\":", callback.failures.single().message)
        // Without refresh_ttl the route keeps its expiration time.
        assertEquals(100L, refresh("""{"route":{"legs":[]}}""").routes.single().expirationTime)
    }

    @Test
    fun schedulesRunnableOrCallableAfterTheDelay() {
        // Tasks go to a delegate that runs them directly, with a single-thread scheduler for the
        // delay.
        val executor = DelegatingScheduledExecutor({ it.run() }, Executors.newSingleThreadScheduledExecutor())
        val called = FutureCompleter<Any?>()
        val scheduled = RouteRefreshMapper(executor, Callable { "done" }, 1, TimeUnit.SECONDS, 0).resolve(called)
        // A delay of 1 second is read back in milliseconds, leaving room for time already elapsed.
        assertTrue(scheduled.getDelay(TimeUnit.MILLISECONDS) in 500..1000)
        // The Callable's result completes the completer.
        assertEquals("done", called.future.get(3, TimeUnit.SECONDS))
        var ran = false
        val run = FutureCompleter<Any?>()
        RouteRefreshMapper(executor, Runnable { ran = true }, 10, TimeUnit.MILLISECONDS, 2).resolve(run)
        // A Runnable completes it with null once it has run.
        assertNull(run.future.get(3, TimeUnit.SECONDS))
        assertTrue(ran)
    }

    @Test
    fun uploadRetryCountsAttemptsAndDropsAtSixteen() {
        val store = EventStore(RuntimeEnvironment.getApplication(), c2.StoreLimits(1L shl 20, 10, 4), EventStore.Clock { 0L }, Supplier { null })
        val db = store.getDatabase()
        // The seeded rows are ids 1 to 5 with a transport name and an attempt count each.
        listOf(1 to "t1" to 14, 2 to "t1" to 15, 3 to "t2" to 15, 4 to "t2" to 3, 5 to "t1" to 15).forEach { (idName, attempts) ->
            db.execSQL("INSERT INTO events (_id, context_id, transport_name, timestamp_ms, uptime_ms, payload, num_attempts) VALUES (?, 1, ?, 0, 0, x'00', ?)",
                arrayOf(idName.first, idName.second, attempts))
        }
        val context = TransportContext("backend", null, Priority.HIGHEST)
        // Ids 1 to 4 are attempted with the clock at 1000 and a 500 ms back-off. The counts 14 and
        // 3 become 15 and 4, the two rows at 15 reach 16 and are dropped, and id 5 is not touched.
        RouteRefreshMapper(Uploader(store, store) { 1000L }, listOf(1L, 2L, 3L, 4L), context, 500L, 0).run()
        // Reads the first two columns of each row as "a:b".
        fun rows(sql: String) = db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}:${c.getString(1)}" else null }.toList() }
        assertEquals(listOf("1:15", "4:4", "5:15"), rows("SELECT _id, num_attempts FROM events ORDER BY _id"))
        // One row is dropped per log source, each recorded for the max-retries reason.
        assertEquals(listOf("t1:1", "t2:1"), rows("SELECT log_source, events_dropped_count FROM log_event_dropped WHERE reason = ${DropReason.MAX_RETRIES_REACHED.ordinal} ORDER BY log_source"))
        // The next request time is 1000 + 500 = 1500, stored with priority 2.
        assertEquals(listOf("2:1500"), rows("SELECT priority, next_request_ms FROM transport_contexts WHERE backend_name = 'backend'"))
        // A second pass updates the stored context rather than adding one.
        RouteRefreshMapper(Uploader(store, store) { 2000L }, emptyList<Long>(), context, 500L, 0).run()
        // The single stored context moves to 2000 + 500 = 2500.
        assertEquals(listOf("2:2500"), rows("SELECT priority, next_request_ms FROM transport_contexts"))
    }
}
