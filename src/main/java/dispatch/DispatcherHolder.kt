/*
 * Carries one coroutine scope, which is fixed at construction.
 */
package dispatch

import kotlinx.coroutines.CoroutineScope

class DispatcherHolder(val scope: CoroutineScope)
