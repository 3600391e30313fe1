package pluginkit

/** Takes the answer to one channel message; the engine hands it in. */
typealias MethodResultSink = channel.ReplyCallback
