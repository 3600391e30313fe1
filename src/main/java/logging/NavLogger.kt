package logging

import android.util.Log

object NavLogger {
    @JvmStatic
    fun logInfo(message: String, tag: String) {
        Log.i(tag, message)
    }
}
