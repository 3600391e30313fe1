package callbacks

/** Runs a request on the voice session that it was launched on. */
fun interface RequestCallback {
    suspend fun onRequest(component: voice.VoiceFetchComponent)
}
