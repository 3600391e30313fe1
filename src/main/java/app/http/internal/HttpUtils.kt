/*
 * Holds the shared GMT time zone, exposed under the name UTC.
 */
package app.http.internal

import java.util.TimeZone

object HttpUtils {
    @JvmField val UTC: TimeZone = TimeZone.getTimeZone("GMT")
}
