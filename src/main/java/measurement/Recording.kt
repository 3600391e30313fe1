package measurement

import android.os.Bundle
import com.google.android.gms.internal.measurement.Flag

/** Records events into an event log. */
class EventRecorder(@JvmField val log: EventLog) {
    fun logEvent(origin: String, name: String, params: Bundle?, b1: Boolean, b2: Boolean, timestampMillis: Long) {
        log.logEvent(timestampMillis, params ?: Bundle(), origin, name)
    }
}

/** A component that logs through the service it runs in ([scope]). */
class LoggingComponent(@JvmField val scope: Any?)

/** The service's configuration: each flag's value, the same for every app id. */
class MeasurementConfig {
    fun getLong(appId: String?, flag: Flag): Long = flag.b() as Long
}

object ConfigFlags {
    /** How long after the last user event a session is refreshed, in ms. */
    @JvmField
    val refreshInterval = Flag("measurement.session.refresh_interval", 30 * 60 * 1000L)
}
