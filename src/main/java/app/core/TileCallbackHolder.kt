package app.core

import java.io.IOException

/** Holds what is done with the answer to an HTTP request. */
class TileCallbackHolder(
    private val onResult: (String, Int, IOException?, ByteArray?, Map<Any?, Any?>?) -> Unit
) {
    fun handleResponse(url: String, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        onResult(url, statusCode, error, body, headers)
    }
}
