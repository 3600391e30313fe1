package pluginkit

/** Takes the answer to one channel message; the engine hands it in. */
fun interface MethodResultSink {
    fun reply(value: Any?)
}
