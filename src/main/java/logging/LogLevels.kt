package logging

import com.mapbox.common.LoggingLevel

object LogLevels {
    /** Whether a message at wanted passes the current level (null: nothing passes). */
    @JvmStatic
    fun isEnabled(current: LoggingLevel?, wanted: LoggingLevel): Boolean = current != null && wanted >= current
}
