package logging

import android.util.Log

fun logInfo(message: String, tag: String) = NavLogger.logInfo(message, tag)

fun logWarning(message: String, tag: String) {
    Log.w(tag, message)
}

fun logError(message: String, tag: String) {
    Log.e(tag, message)
}
