/*
 * Holds providers that are assigned one by one after construction; reading one before it is set
 * throws UninitializedPropertyAccessException.
 */
package config

import assembly.CombinedProvider

/** Providers handed on together. */
class ProviderBundle(private val kind: Int) {
    lateinit var contextProvider: X1.ContextProvider
    lateinit var dataHolderProvider: () -> Any
    lateinit var resultSinkProvider: () -> Any
    lateinit var combinedProvider: CombinedProvider
    lateinit var defaultProvider: () -> Any
    lateinit var secondResultSinkProvider: () -> Any
    lateinit var thirdResultSinkProvider: () -> Any
}
