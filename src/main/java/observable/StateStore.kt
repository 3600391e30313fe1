package observable

/** A named state with its entries; a child store reads its parent's. */
class StateStore(val entries: MutableSet<Any?> = LinkedHashSet(), val parent: StateStore? = null) {
    var state: String? = null
    var extra: Any? = null

    fun setState(state: String, extra: Any?) {
        this.state = state
        this.extra = extra
    }
}
