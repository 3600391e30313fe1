/*
 * Wraps a measurement service so that three of its calls each start in a new CoroutineScope on
 * Dispatchers.Default and come back as futures through Futures.asFuture. The other four methods
 * throw before any coroutine starts. Calls share only the wrapped service and need no set order.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import o3.AnswerFuture
import x2.Futures
import z0.DeletionRequest
import z0.MeasurementManager
import z0.WebTriggerRegistrationRequest
import z0.SourceRegistrationRequest

/**
 * Runs the measurement service's suspend calls on the default dispatcher and returns them as futures.
 */
class MeasurementManagerFacade(private val mService: MeasurementManager) {

    /**
     * Each call builds its own scope with no parent job, so the async work is linked only to the
     * deferred that Futures.asFuture wraps.
     */
    fun getMeasurementApiStatus(): AnswerFuture =
        Futures.asFuture(CoroutineScope(Dispatchers.Default).async {
            mService.c()
        })

    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): AnswerFuture =
        Futures.asFuture(CoroutineScope(Dispatchers.Default).async {
            // A null inputEvent is passed to the service as it is, together with the source URI.
            mService.e(attributionSource, inputEvent)
        })

    // Always throws.
    fun registerWebSource(request: z0.WebSourceRegistrationRequest): AnswerFuture {
        // The exception is thrown when the method is called, so no future is returned and no
        // coroutine is started. Callers must catch it.
        throw NullPointerException()
    }

    /**
     * Asynchronously registers a trigger
     *
     * @param trigger trigger URI
     */
    fun registerTrigger(trigger: Uri): AnswerFuture =
        Futures.asFuture(CoroutineScope(Dispatchers.Default).async {
            mService.i(trigger)
        })

    // Always throws.
    fun registerWebTrigger(request: WebTriggerRegistrationRequest): AnswerFuture {
        throw NullPointerException()
    }

    // Always throws.
    fun registerAppSource(request: SourceRegistrationRequest): AnswerFuture {
        throw NullPointerException()
    }

    // Always throws.
    fun deleteRegistrations(deletionRequest: DeletionRequest): AnswerFuture {
        throw NullPointerException()
    }
}
