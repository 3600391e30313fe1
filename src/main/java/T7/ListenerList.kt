package T7

/** A source of updates and its listeners. */
class ListenerList {
    @JvmField
    val listeners: List<O7.UpdateListener<*>> = ArrayList()
}
