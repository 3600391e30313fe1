package flowadapters

import flowkit.FlowSink

/**
 * Passes values on to [collector]. Kind 8 passes a value only when it differs from the one
 * before, which [previous] keeps.
 */
class CollectorAdapter(
    private val kind: Int,
    private val previous: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val collector: FlowSink
) : FlowSink {
    init {
        previous.element = NONE
    }

    override suspend fun emit(value: Any?) {
        if (kind == 8) {
            if (previous.element !== NONE && previous.element == value) return
            previous.element = value
        }
        collector.emit(value)
    }

    private companion object {
        val NONE = Any()
    }
}
