// Stands in for the common SDK's native logger: it writes to Android's log, the category as tag.
package com.mapbox.common;

import android.util.Log;

public final class NativeLoggerWrapper {
    private static final int[] PRIORITIES = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    public static void debug(String message, String category) { Log.d(category, message); }

    public static void info(String message, String category) { Log.i(category, message); }

    public static void warning(String message, String category) { Log.w(category, message); }

    public static void error(String message, String category) { Log.e(category, message); }

    /** The lowest level that Android's log lets through for the category. */
    public static LoggingLevel getLogLevel(String category) {
        for (LoggingLevel level : LoggingLevel.values()) {
            if (Log.isLoggable(category, PRIORITIES[level.ordinal()])) return level;
        }
        return LoggingLevel.ERROR;
    }
}
