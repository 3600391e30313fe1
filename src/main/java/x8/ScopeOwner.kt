package x8

import kotlinx.coroutines.CoroutineScope

/** An owner of a coroutine scope: b the scope. */
class ScopeOwner(@JvmField val b: CoroutineScope)
