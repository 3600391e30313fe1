/*
 * Answers a map click with the route drawn near it. j turns the point into pixels, queries the
 * route layers inside a square around it, and matches the hits' route-id against the state's
 * routes. It then resumes callback with either the route or an error. g builds a fresh copy
 * through h and runs j on it.
 */
package O7

import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import app.support.Continuation

/** Finds the route drawn within thresholdPx of the point and hands callback an Expected of its P7.ClickedRoute. */
class RouteClickQuery(
    val mapboxMap: MapboxMap,
    val callback: D7.QueryResumer,
    val state: RouteLineState,
    val point: Point,
    val thresholdPx: Float,
    completion: Continuation<*>?
) : t9.SuspendLambda(2, completion), z9.TwoArgFunction {
    override fun j(result: Any?): Any? {
        r9.Results.throwOnFailure(result)
        val at = mapboxMap.pixelForCoordinate(point)
        // Each side of the square is 2 × thresholdPx; with thresholdPx 10 and the point at (100,
        // 50), the box spans (90, 40) to (110, 60).
        val box = ScreenBox(ScreenCoordinate(at.x - thresholdPx, at.y - thresholdPx), ScreenCoordinate(at.x + thresholdPx, at.y + thresholdPx))
        mapboxMap.queryRenderedFeatures(box, state.options.routeLayerIds) { found ->
            val ids = found.value.orEmpty().mapNotNull { it.feature.getStringProperty("route-id") }
            // Ids keep the query's order, so the first hit that names a known route wins; features
            // without a route-id are skipped.
            val route = ids.firstNotNullOfOrNull { id -> state.routes.firstOrNull { it.id == id } }
            callback.invoke(if (route != null) ExpectedFactory.createValue<String, Any?>(P7.ClickedRoute(route))
            else ExpectedFactory.createError<String, Any?>("no route at $point"))
        }
        return Unit
    }

    override fun g(first: Any?, second: Any?): Any? = (h(first, second as Continuation<*>) as RouteClickQuery).j(Unit)

    override fun h(value: Any?, completion: Continuation<*>): Continuation<*> = RouteClickQuery(mapboxMap, callback, state, point, thresholdPx, completion)
}
