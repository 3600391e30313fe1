@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.map.route

/** A scope's Job (coroutineScope, withContext, flow operators), which emits on behalf of its parent's coroutine. */
typealias ChildJob = kotlinx.coroutines.internal.ScopeCoroutine<*>
