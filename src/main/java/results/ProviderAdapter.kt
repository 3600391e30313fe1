/*
 * On each call, gives the resources of whatever context the provider returns.
 */
package results

/** Provides the context's resources. */
class ProviderAdapter(private val kind: Int, private val contextProvider: X1.ContextProvider) : () -> Any {
    override fun invoke(): Any = contextProvider().resources
}
