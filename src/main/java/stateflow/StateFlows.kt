package stateflow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Makes mutable state flows. */
object StateFlows {
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}

/** A read-only view of a state flow. */
open class ReadOnlyFlow<T>(flow: StateFlow<T>) : StateFlow<T> by flow
