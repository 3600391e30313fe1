@file:JvmName("FlowFactory")
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package flow

import coroutines.ContinuationAdapter
import functions.CoroutineFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A mutable state flow of the navigation UI. */
class MutableFlow(state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state

/** A read-only view of a MutableFlow. */
class FlowBlock(flow: MutableFlow) : stateflow.ReadOnlyFlow<Any?>(flow)

fun stateOf(initial: Any?): MutableFlow = MutableFlow(stateflow.StateFlows.create(initial))

/** The values of source, each first handed to action, a coroutine body (kind 2, the only one used). */
class FlowWrapper(source: Flow<Any?>, action: CoroutineFunction, @Suppress("UNUSED_PARAMETER") kind: Int) :
    Flow<Any?> by source.onEach({ value ->
        suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(value, ContinuationAdapter.of(it)) }
    })

/** Collects flow in scope until the scope ends. */
fun collectIn(flow: Flow<Any?>, scope: CoroutineScope): Job = flow.launchIn(scope)
