@file:JvmName("FlowFactory")
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A mutable state flow of the navigation UI. */
class MutableFlow(state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state

/** A read-only view of a MutableFlow. */
class FlowBlock(flow: MutableFlow) : StateFlow<Any?> by flow

fun stateOf(initial: Any?): MutableFlow = MutableFlow(MutableStateFlow(initial))
