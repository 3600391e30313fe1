/*
 * A graph position paired with its geographic point, held as plain data.
 */
package app.horizon.position

import app.horizon.GraphPositionWrapper
import com.mapbox.geojson.Point

data class PositionsWrapper(val position: GraphPositionWrapper, val coordinate: Point)
