/*
 * Another name for inject.InstanceProvider, the same type ValueProvider names.
 */
package app.core

typealias ValueSupplier = inject.InstanceProvider
