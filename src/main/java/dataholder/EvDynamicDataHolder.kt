package dataholder

import wiring.ContextDerivedProvider

/** Provides the context and its derived entry together. */
class EvDynamicDataHolder(
    private val kind: Int,
    private val contextProvider: X1.ContextProvider,
    private val entryProvider: ContextDerivedProvider,
) : () -> Any {
    override fun invoke(): Any = listOf(contextProvider(), entryProvider())
}
