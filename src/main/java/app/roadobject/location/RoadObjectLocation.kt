package app.roadobject.location

import app.graph.EdgePath
import app.horizon.GraphPositionWrapper
import app.horizon.position.PositionsWrapper
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point

/**
 * Where a road object lies, with its [shape]. [type]: 0 gantry, 1 OpenLR line, 2 OpenLR point, 3 point,
 * 4 polygon, 5 polyline, 6 route alert, 7 subgraph. Positions are [PositionsWrapper]s.
 */
abstract class RoadObjectLocation(val type: Int, val shape: Geometry)

class GantryLocation(val positions: List<*>, shape: Geometry) : RoadObjectLocation(0, shape)

class OpenLRLineLocation(val path: EdgePath, shape: Geometry) : RoadObjectLocation(1, shape)

/** [sideOfRoad]: 0 none, 1 both, 2 right, 3 left; [orientation]: 0 both, 1 along, 2 against the line, 3 none. */
class OpenLRPointLocation(val position: GraphPositionWrapper, val coordinate: Point, val sideOfRoad: Int, val orientation: Int) :
    RoadObjectLocation(2, coordinate)

class PointLocation(val position: PositionsWrapper, coordinate: Point) : RoadObjectLocation(3, coordinate)

class PolygonLocation(val entries: List<*>, val exits: List<*>, shape: Geometry) : RoadObjectLocation(4, shape)

class PolylineLocation(val path: EdgePath, shape: Geometry) : RoadObjectLocation(5, shape)

class RouteAlertLocation(type: Int, shape: Geometry) : RoadObjectLocation(type, shape)

class SubgraphEdgeInfo(val id: Long, val innerEdgeIds: List<Long>, val outerEdgeIds: List<Long>, val shape: Geometry, val length: Double)

class SubgraphLocation(val enters: List<*>, val exits: List<*>, val edges: Map<Long, SubgraphEdgeInfo>, shape: Geometry) :
    RoadObjectLocation(7, shape)
