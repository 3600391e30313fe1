/*
 * Bundles four providers that are set after construction; reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package group

import assembly.CombinedProvider

/** Providers handed on together. */
class ProviderGroup {
    lateinit var defaultProvider: () -> Any
    lateinit var resultSinkProvider: () -> Any
    lateinit var combinedProvider: CombinedProvider
    lateinit var secondResultSinkProvider: () -> Any
}
