/*
 * A lambda-friendly callback that receives one geographic Point.
 */
package handlers

import com.mapbox.geojson.Point

fun interface PointHandler {
    fun handle(point: Point)
}
