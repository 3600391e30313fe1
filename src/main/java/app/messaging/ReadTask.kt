package app.messaging

import java.io.Serializable

/** Reports a result code and its data to the loader's listener. */
class ReadTask(val what: Int, val kind: Int, val loader: AssetLoader, val reason: Serializable?) : Runnable {
    override fun run() {
        (loader.mostRecentHandler as CompressionListener).onResult(what, reason)
    }
}
