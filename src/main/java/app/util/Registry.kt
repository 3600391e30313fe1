package app.util

/** The callbacks subscribed to a navigation-scoped source. */
class Registry {
    val callbacks = ArrayList<Any?>()
    val detached = ArrayList<Callback>()

    fun detach(callback: Callback) {
        callbacks.remove(callback)
        detached.add(callback)
    }
}
