package voicetask

import callbacks.RequestCallback
import voice.VoiceFetchComponent

/** A request launched on a voice session: hands the component to the callback there. */
class RequestTask(
    private val component: VoiceFetchComponent,
    private val callback: RequestCallback,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) {
    suspend fun run() = callback.onRequest(component)
}
