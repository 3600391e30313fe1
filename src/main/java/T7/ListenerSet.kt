package T7

/** A source of updates and its listeners. */
class ListenerSet {
    @JvmField
    val listeners = LinkedHashSet<O7.UpdateListener<*>>()
}
