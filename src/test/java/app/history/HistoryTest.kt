/*
 * Checks that HistoryRecordIterator reads a newline-separated file of JSON history records into
 * typed events, one per next() call. Also checks that DatabaseConfigurationFactory puts databases
 * in the no-backup folder and prepares history folders. The read test walks the records in file
 * order, so its assertions depend on the order in which they are written.
 */
package app.history

import databaseconfig.Builder
import errors.UnknownRecordTypeException
import events.*
import com.mapbox.geojson.Point
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import routing.RouteOrigin
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * The triple quotes keep the backslashes, so the request sits as an escaped JSON string inside
     * each record; it lists three coordinates and waypoint indices 0 and 2.
     */
    private val request =
        """{\"profile\":\"cycling\",\"geometries\":\"polyline\",\"coordinates\":\"13.4,52.5;13.5,52.6;13.6,52.7\",\"waypoint_indices\":\"0;2\"}"""

    /**
     * Every SET_ROUTE record shares the request, the 3 s timestamp, the ONBOARD origin, route
     * index 0 and leg index 1; only the response text varies.
     */
    private fun setRoute(response: String) =
        """{"type":"SET_ROUTE","timestampNanoseconds":3000000000,"setRoute":{"routeResponse":"$response","routeRequest":"$request","origin":"ONBOARD","routeIndex":0,"legIndex":1}}"""

    @Test
    fun historyFileIsReadAsEvents() {
        val file = File.createTempFile("history", ".json")
        // The four SET_ROUTE responses are a routes array, the same array wrapped in one more
        // layer of string escaping, a single route object with its own routeOptions, and an empty
        // object.
        file.writeText(listOf(
            """{"type":"UPDATE_LOCATION","timestampNanoseconds":1500000000,"updateLocation":{"location":{"latitude":52.5,"longitude":13.4,"time":1000,"provider":"gps","speed":3.0}}}""",
            """{"type":"GET_STATUS","timestampNanoseconds":2000000000,"getStatus":{"monotonicTimestampNanoseconds":77}}""",
            setRoute("""{\"routes\":[{\"geometry\":\"abc\"}]}"""),
            setRoute("""\"{\\\"routes\\\":[{\\\"geometry\\\":\\\"abc\\\"}]}\""""),
            setRoute("""{\"geometry\":\"x\",\"routeOptions\":{\"profile\":\"walking\"}}"""),
            setRoute("{}"),
            """{"type":"PUSH_HISTORY","timestampNanoseconds":4000000000,"pushHistory":{"type":"custom","properties":"{}"}}""",
            """{"type":"UPDATE_SENSOR","timestampNanoseconds":5000000000}""",
        ).joinToString("\n"))
        val events = HistoryRecordIterator(file.path)

        val location = events.next() as LocationHistoryEvent
        assertEquals(listOf(52.5, 13.4, 3.0), listOf(location.location.latitude, location.location.longitude, location.location.speed.toDouble()))
        // The status event carries the monotonic value 77 and the record timestamp of 2 000 000
        // 000 ns, read as 2.0 seconds.
        assertEquals(StatusHistoryEvent(77, 2.0), events.next())

        // The plain response and the doubly encoded one decode to the same route, so one loop
        // checks both.
        for (response in 1..2) {
            val route = events.next() as RouteHistoryEvent
            assertEquals(listOf("cycling", "polyline"), listOf(route.profile, route.geometries))
            // A coordinate not listed in waypoint_indices, here the middle one, becomes a silent
            // waypoint.
            assertEquals(listOf(false, true, false), route.waypoints.map { it.silent })
            assertEquals(HistoryPoint(Point.fromLngLat(13.4, 52.5), false), route.waypoints[0])
            // The record's ONBOARD origin reads back as RouteOrigin.OFFLINE.
            assertEquals(RouteOrigin.OFFLINE, route.route!!.origin)
            assertEquals("abc", route.route!!.directionsRoute.geometry())
        }
        val single = events.next() as RouteHistoryEvent
        // The bare route object takes its profile, walking, from its own routeOptions instead of
        // the request's cycling, and gets route index 0 as a string.
        assertEquals("walking", single.profile)
        assertEquals("0", single.route!!.directionsRoute.routeIndex())
        val empty = events.next() as RouteHistoryEvent
        assertNull(empty.route)
        // With an empty response no route is built. Profile and geometries come back as
        // driving-traffic and polyline6, while leg index 1 still comes from the record.
        assertEquals(listOf("driving-traffic", "polyline6", 1), listOf(empty.profile, empty.geometries, empty.legIndex))

        // At this position next() throws UnknownRecordTypeException. The rewrite that follows
        // shows that a file holding only the PUSH_HISTORY record reads it as a PushHistoryEvent
        // and then reports no more records.
        assertTrue(runCatching { events.next() }.exceptionOrNull() is UnknownRecordTypeException)
        file.writeText(
            """{"type":"PUSH_HISTORY","timestampNanoseconds":4000000000,"pushHistory":{"type":"custom","properties":"{}"}}""")
        val push = HistoryRecordIterator(file.path)
        assertEquals(PushHistoryEvent("custom", "{}"), push.next())
        assertFalse(push.hasNext())
    }

    @Test
    fun databaseConfigurationUsesTheNoBackupFolder() {
        val context = RuntimeEnvironment.getApplication()
        val factory = DatabaseConfigurationFactory(context)
        val configuration = factory.create(Builder(context, "nav.db", Any(), false))
        // The database file is placed in the no-backup directory under the name given to the
        // builder.
        assertEquals(File(context.noBackupFilesDir, "nav.db"), configuration.path)
        // A null third builder argument and an empty name are both rejected with
        // IllegalArgumentException, as is a factory created with a null context.
        for (builder in listOf(Builder(context, "nav.db", null, false), Builder(context, "", Any(), false))) {
            assertTrue(runCatching { factory.create(builder) }.exceptionOrNull() is IllegalArgumentException)
        }
        assertTrue(runCatching { DatabaseConfigurationFactory(null).create(Builder(context, "a", Any(), false)) }
            .exceptionOrNull() is IllegalArgumentException)

        val folder = File(context.cacheDir, "history/trips")
        // ensureHistoryFile creates missing folders and returns the absolute path; when a parent
        // is a plain file the folder cannot be created and it returns null.
        assertEquals(folder.absolutePath, DatabaseConfigurationFactory.ensureHistoryFile(folder.path))
        assertTrue(folder.isDirectory)
        val plain = File(context.cacheDir, "plain").apply { writeText("x") }
        assertNull(DatabaseConfigurationFactory.ensureHistoryFile(File(plain, "sub").path))
    }
}
