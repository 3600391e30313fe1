package results

import wiring.ContextDerivedProvider

/** Provides the entry and the adapter's value together. */
class MethodResultSink(
    private val kind: Int,
    private val entryProvider: ContextDerivedProvider,
    private val adapterProvider: () -> Any,
    private val flag: Boolean,
) : () -> Any {
    override fun invoke(): Any = listOf(entryProvider(), adapterProvider())
}
