package T7

/** A source of updates: c its listeners. */
class ListenerList {
    @JvmField
    val c: List<O7.UpdateListener<*>> = ArrayList()
}
