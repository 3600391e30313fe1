package C6

import com.mapbox.geojson.Point
import handlers.PointHandler

/** The navigation view's store access: a map click and route actions go to its store. */
class StoreAccess(@JvmField val store: Store) : PointHandler {
    /** b.o is the navigation state; a dispatches an action. */
    class Store(@JvmField val b: State) {
        val actions = ArrayList<Any>()

        fun a(action: Any) {
            actions.add(action)
        }
    }

    class State(@JvmField val o: M9.StateHolder)

    fun a(point: Point) = store.a(point)

    fun b() = store

    override fun handle(point: Point) = a(point)
}
