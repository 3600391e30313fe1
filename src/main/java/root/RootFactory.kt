package root

import composite.CompositeProvider
import config.ProviderBundle
import group.ProviderGroup

/** Provides the graph's root: the composite's value with the bundle and the group it hands on. */
class RootFactory(
    private val compositeProvider: CompositeProvider,
    private val bundle: ProviderBundle,
    private val group: ProviderGroup,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = listOf(compositeProvider(), bundle, group)
}
