package app.map.route

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point

/** No route at the clicked point: the click goes on to the navigation view. */
class FetchErrorCallback(val kind: Int, val controller: MapRouteController, val point: Point) : Expected.Transformer<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        (controller.navigationProvider.get() as C6.StoreAccess).a(point)
        return Unit
    }
}
