/*
 * Each call runs its five providers in order and returns their values as a five-element list.
 */
package composite

import assembly.CombinedProvider

/** Provides the values of its five providers together. */
class CompositeProvider(
    private val defaultProvider: () -> Any,
    private val dataHolderProvider: () -> Any,
    private val combinedProvider: CombinedProvider,
    private val resultSinkProvider: () -> Any,
    private val secondResultSinkProvider: () -> Any,
    private val kind: Int,
) : () -> Any {
    /**
     * The third element is the combined provider's own three-element list, so the result holds one
     * nested list.
     */
    override fun invoke(): Any = listOf(
        defaultProvider(), dataHolderProvider(), combinedProvider(), resultSinkProvider(), secondResultSinkProvider()
    )
}
