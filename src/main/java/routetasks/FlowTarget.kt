package routetasks

/** Where a pipeline hands the values it collects. */
fun interface FlowTarget {
    fun accept(value: Any?)
}
