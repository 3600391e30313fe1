package C6

import com.mapbox.geojson.Point
import handlers.PointHandler

/** The navigation view's store access (obfuscated name): a map click and route actions go to a. */
class StoreAccess(@JvmField val a: Store) : PointHandler {
    /** b.o is the navigation state; a dispatches an action. */
    class Store(@JvmField val b: State) {
        val actions = ArrayList<Any>()

        fun a(action: Any) {
            actions.add(action)
        }
    }

    class State(@JvmField val o: M9.StateHolder)

    fun a(point: Point) = a.a(point)

    fun b() = a

    override fun handle(point: Point) = a(point)
}
