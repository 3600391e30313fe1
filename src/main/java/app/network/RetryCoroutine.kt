package app.network

import app.directions.util.ExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.jvm.internal.Ref

/**
 * Hands every element received from [channel] to [handler] while [scope] is active
 * and [running] stays set; failures go to the exception handler.
 */
suspend fun retryCoroutine(scope: CoroutineScope, running: Ref.BooleanRef, handler: suspend (Any?) -> Unit, channel: ReceiveChannel<Any?>, endFun: () -> Unit) {
    // With no Job in the context, the scope counts as active.
    while ((scope.coroutineContext[Job]?.isActive ?: true) && running.element) {
        try {
            handler(channel.receive())
        } catch (e: Exception) {
            ExceptionHandler.handle(e) {
                // Clearing running stops the loop at its next check.
                running.element = false
                endFun()
            }
        }
    }
}
