package C6

import com.mapbox.geojson.Point
import handlers.PointHandler

/** The navigation view's store access: a map click and route actions go to its store. */
class StoreAccess(@JvmField val store: Store) : PointHandler {
    /** state.navigationState is the navigation state; dispatch dispatches an action. */
    class Store(@JvmField val state: State) {
        val actions = ArrayList<Any>()

        fun dispatch(action: Any) {
            actions.add(action)
        }
    }

    class State(@JvmField val navigationState: M9.StateHolder)

    fun a(point: Point) = store.dispatch(point)

    fun b() = store

    override fun handle(point: Point) = a(point)
}
