package app.directions.util

import android.util.Log

/** Logs a failure and runs what the caller does about it. */
object ExceptionHandler {
    fun handle(e: Exception, onError: () -> Unit) {
        Log.e("ExceptionHandler", "Failed: ${e.message}", e)
        onError()
    }
}
