package app.binder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/** Runs an action on each value of a flow, once bound to a scope. */
class FlowBinder<T>(private val flow: Flow<T>, private val action: (T) -> Unit) {
    fun bind(scope: CoroutineScope): Job = scope.launch { flow.collect { action(it) } }
}
