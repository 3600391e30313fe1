package M9

import kotlinx.coroutines.flow.Flow

/** A flow run in its owner's scope: the owner (an x8.ScopeOwner), source the values. */
class ScopedFlow(@JvmField val owner: Any?, val source: Flow<Any?>)
