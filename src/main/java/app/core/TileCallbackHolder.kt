package app.core

import android.os.Handler
import android.os.Looper
import measurement.MeasurementService
import java.io.IOException

/** Holds what is done with the answer to an HTTP request. */
class TileCallbackHolder(
    private val onResult: (String, Int, IOException?, ByteArray?, Map<Any?, Any?>?) -> Unit
) {
    fun handleResponse(url: String, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        onResult(url, statusCode, error, body, headers)
    }

    /** The analytics service that events are logged to, once known. */
    @JvmField
    var host: MeasurementService? = null

    /** Runs posted tasks on the main thread. */
    fun scheduler() = Handler(Looper.getMainLooper())
}
