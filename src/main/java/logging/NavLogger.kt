/*
 * Writes navigation messages to the Android log, filtered against one mutable level that all four
 * level helpers share through a single private log function.
 */
package logging

import android.util.Log
import com.mapbox.common.LoggingLevel

/** The navigation SDK's log: messages at or above the current level, under their tag. */
object NavLogger {
    @JvmStatic
    var current: LoggingLevel? = LoggingLevel.INFO

    @JvmStatic
    fun level(): LoggingLevel? = current

    @JvmStatic
    fun logD(msg: String, tag: String) = log(LoggingLevel.DEBUG, msg, tag)

    @JvmStatic
    fun logInfo(msg: String, tag: String) = log(LoggingLevel.INFO, msg, tag)

    @JvmStatic
    fun logW(msg: String, tag: String) = log(LoggingLevel.WARNING, msg, tag)

    @JvmStatic
    fun logE(msg: String, tag: String) = log(LoggingLevel.ERROR, msg, tag)

    private fun log(level: LoggingLevel, msg: String, tag: String) {
        // The Android priority is Log.DEBUG plus the level's ordinal, so it depends on
        // LoggingLevel's declaration order; current is nullable and is passed to the check as it
        // is.
        if (LogLevels.isEnabled(current, level)) Log.println(Log.DEBUG + level.ordinal, tag, msg)
    }
}
