package app.support

import kotlin.coroutines.CoroutineContext

/** Collects a flow in this context. */
interface FlowHost {
    val context: CoroutineContext
}
