// Stands in for the native navigator's road-object locations (com.mapbox.navigator); no served package has them.
package com.mapbox.navigator

import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.navigator.match.openlr.Orientation
import com.mapbox.navigator.match.openlr.SideOfRoad

/** Where the navigator matched a road object: one of the locations below. */
class MatchedRoadObjectLocation(private val value: Any) {
    val isMatchedGantryLocation get() = value is MatchedGantryLocation
    val matchedGantryLocation get() = value as MatchedGantryLocation
    val isMatchedPointLocation get() = value is MatchedPointLocation
    val matchedPointLocation get() = value as MatchedPointLocation
    val isMatchedPolygonLocation get() = value is MatchedPolygonLocation
    val matchedPolygonLocation get() = value as MatchedPolygonLocation
    val isMatchedPolylineLocation get() = value is MatchedPolylineLocation
    val matchedPolylineLocation get() = value as MatchedPolylineLocation
    val isOpenLRLineLocation get() = value is OpenLRLineLocation
    val openLRLineLocation get() = value as OpenLRLineLocation
    val isOpenLRPointAlongLineLocation get() = value is OpenLRPointAlongLineLocation
    val openLRPointAlongLineLocation get() = value as OpenLRPointAlongLineLocation
    val isRouteAlertLocation get() = value is RouteAlertLocation
    val routeAlertLocation get() = value as RouteAlertLocation
    val isMatchedSubgraphLocation get() = value is MatchedSubgraphLocation
    val matchedSubgraphLocation get() = value as MatchedSubgraphLocation
}

class Path(val edges: List<Long>, val percentAlongBegin: Double, val percentAlongEnd: Double, val length: Double)
class MatchedGantryLocation(val positions: List<Position>, val shape: Geometry)
class MatchedPointLocation(val position: Position)
class MatchedPolygonLocation(val entries: List<Position>, val exits: List<Position>, val shape: Geometry)
class MatchedPolylineLocation(val path: Path, val shape: Geometry)
class OpenLRLineLocation(val path: Path, val shape: Geometry)
class OpenLRPointAlongLineLocation(val position: GraphPosition, val coordinate: Point, val sideOfRoad: SideOfRoad, val orientation: Orientation)
class RouteAlertLocation(val shape: Geometry)
class SubgraphEdge(val id: Long, val innerEdgeIds: List<Long>, val outerEdgeIds: List<Long>, val shape: Geometry, val length: Double)
class MatchedSubgraphLocation(val enters: List<Position>, val exits: List<Position>, val edges: Map<Long, SubgraphEdge>, val shape: Geometry)
