package msgbridge

import pluginkit.MethodResultSink

/** Handles the decoded messages of one message channel. */
interface MessageReceiver {
    fun onMessage(message: Any?, reply: MethodResultSink)
}
