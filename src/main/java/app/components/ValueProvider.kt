/*
 * Another name for inject.InstanceProvider, the same type ValueSupplier names.
 */
package app.components

typealias ValueProvider = inject.InstanceProvider
