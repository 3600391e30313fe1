package app.core

import java.io.IOException

/** Takes the answer to one HTTP request. */
interface TileListener {
    fun onResponse(url: String, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?)
}
