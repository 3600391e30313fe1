package assembly

import factories.TypedProvider

/** Provides the values of its three providers together. */
class CombinedProvider(
    private val contextProvider: X1.ContextProvider,
    private val resultSinkProvider: () -> Any,
    private val typedProvider: TypedProvider,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = listOf(contextProvider(), resultSinkProvider(), typedProvider())
}
