package T7

/** A source of updates: d its listeners. */
class ListenerSet {
    @JvmField
    val d = LinkedHashSet<O7.UpdateListener<*>>()
}
