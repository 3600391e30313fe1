package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Starts [action] for every input on the default dispatcher, then waits for all of them
 * and returns their results in input order.
 */
suspend fun parallelAwaitAll(inputs: List<Any?>, scope: CoroutineScope, action: (Any?) -> Any?): List<Any?> {
    // Every async is started before any await, so the actions run concurrently. An empty input
    // returns an empty list.
    val awaitables: MutableList<Deferred<Any?>> = mutableListOf()
    for (input in inputs) {
        val jobResult: Deferred<Any?> = scope.async(Dispatchers.Default, CoroutineStart.DEFAULT) { action(input) }
        awaitables.add(jobResult)
    }
    val result: MutableList<Any?> = mutableListOf()
    // Awaiting in list order keeps results in input order. The first failed action throws here,
    // and later results are not collected.
    for (awaitable in awaitables) {
        result.add(awaitable.await())
    }
    return result
}
