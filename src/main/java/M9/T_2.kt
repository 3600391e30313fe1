package M9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/** Sharing helpers (obfuscated name). */
object T_2 {
    /** flow as a state flow shared in scope, holding initial until flow emits. */
    fun r(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initial: Any?) = flow.stateIn(scope, started, initial)
}
