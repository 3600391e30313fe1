package o9

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

/** Geometry helpers (obfuscated name). */
object v_2 {
    /** The bearing from one point to the other, in degrees. */
    @JvmStatic
    fun a(from: Point, to: Point): Double = TurfMeasurement.bearing(from, to)
}
