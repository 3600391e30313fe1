/*
 * Checks the waypoint list from DispatchHolder(9). Added waypoints keep their order. The
 * non-silent indices and points keep the first and last entries plus any waypoint whose flag is
 * false. The JSON form holds each waypoint's name, latitude, longitude and silent flag.
 */
package app.messaging

import com.mapbox.geojson.Point
import org.junit.Assert.assertEquals
import org.junit.Test
import waypoints.Waypoint

class WaypointListTest {
    @Test
    fun keepsTheEndsAndTheAnnouncedWaypoints() {
        val list = DispatchHolder(9)
        val start = Waypoint("start", Point.fromLngLat(1.0, 2.0), true)
        val via = Waypoint("via", Point.fromLngLat(3.0, 4.0), true)
        val stop = Waypoint("stop", Point.fromLngLat(5.0, 6.0), false)
        val end = Waypoint("end", Point.fromLngLat(7.0, 8.0), true)
        listOf(start, via, stop, end).forEach(list::addWaypoint)

        // "via" at index 1 is dropped, while start and end stay even though their flag is true,
        // like via's.
        assertEquals(arrayListOf(0, 2, 3), list.nonSilentWaypointIndices)
        assertEquals(listOf(start.point, stop.point, end.point), list.nonSilentWaypoints)
        assertEquals(mapOf("name" to "via", "latitude" to 4.0, "longitude" to 3.0, "isSilent" to true), list.waypointsJson[1])
    }
}
