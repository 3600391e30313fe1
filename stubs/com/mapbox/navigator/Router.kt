// Stands in for the native navigator's router: it answers a directions URL
// (.../directions/v5/{user}/{profile}/{lon,lat;lon,lat...}) with one straight-line route through the
// coordinates, measured here at a set speed per profile; fewer than two coordinates get an input error.
package com.mapbox.navigator

import com.mapbox.bindgen.DataRef
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.nio.ByteBuffer

object Router {
    private val metresPerSecond = mapOf("walking" to 1.4, "cycling" to 4.2)

    fun getRoute(url: String, callback: RouterDataRefCallback) {
        val path = URL(url).path.split("/")
        val points = path.last().split(";").filter { it.isNotEmpty() }.map {
            val (lon, lat) = it.split(",").map(String::toDouble)
            Point.fromLngLat(lon, lat)
        }
        if (points.size < 2) {
            val error = RouterError("At least two coordinates are needed", 422, RouterErrorType.INPUT_ERROR)
            return callback.run(ExpectedFactory.createError(error), RouterOrigin.ONLINE)
        }
        // Any profile other than walking or cycling, driving included, is timed at 13.9 m/s, so a
        // 1390 m leg gets a 100 s duration.
        val speed = metresPerSecond[path[path.size - 2]] ?: 13.9
        val legs = JSONArray()
        var distance = 0.0
        for (i in 1 until points.size) {
            val legDistance = TurfMeasurement.distance(points[i - 1], points[i], TurfConstants.UNIT_METERS)
            // Steps stay empty, unlike a Directions API route requested with steps.
            legs.put(JSONObject().put("distance", legDistance).put("duration", legDistance / speed).put("steps", JSONArray()))
            distance += legDistance
        }
        val route = JSONObject().put("distance", distance).put("duration", distance / speed)
            .put("geometry", PolylineUtils.encode(points, 6)).put("legs", legs)
        val waypoints = JSONArray(points.map { JSONObject().put("location", JSONArray(listOf(it.longitude(), it.latitude()))) })
        val response = JSONObject().put("code", "Ok").put("routes", JSONArray().put(route)).put("waypoints", waypoints)
        callback.run(ExpectedFactory.createValue(DataRef(ByteBuffer.wrap(response.toString().toByteArray()))), RouterOrigin.ONLINE)
    }
}
