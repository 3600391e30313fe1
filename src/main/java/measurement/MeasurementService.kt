/*
 * Builds the analytics service's parts at construction: session state over a private preferences
 * file, a tagged logger, an in-memory event log, a config, a thread-bound session controller and a
 * random app id. SessionPrefs wraps each stored key in a Pref that reads and writes through
 * SharedPreferences, and EventLog keeps events in insertion order and user properties by name. The
 * companion's checks throw IllegalStateException when the component given to them is null.
 */
package measurement

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import java.util.UUID

/** The analytics service: its stored session state, its logger and its event log. */
class MeasurementService(context: Context) {
    @JvmField
    val prefs = SessionPrefs(context.getSharedPreferences("app.measurement", Context.MODE_PRIVATE))

    @JvmField
    val logger = ServiceLogger("FA")

    @JvmField
    val eventLogger = EventLog()

    @JvmField
    var enabled = true

    @JvmField
    val config = MeasurementConfig()

    /**
     * Created during this constructor, so the controller is bound to whichever thread builds the
     * service, and session work must later come from that thread.
     */
    @JvmField
    val worker = SessionController(this)

    fun isInactive() = !enabled

    private val identity = Identity()

    fun isEnabled() = enabled

    fun identity() = identity

    companion object {
        @JvmStatic
        fun checkStorage(prefs: SessionPrefs?) = checkNotNull(prefs) { "Component not created" }

        @JvmStatic
        fun checkLogger(logger: ServiceLogger?) = checkNotNull(logger) { "Component not created" }

        @JvmStatic
        fun checkComponent(eventLogger: EventLog?) = checkNotNull(eventLogger) { "Component not created" }

        @JvmStatic
        fun requireStarted(component: Any?) = checkNotNull(component) { "Component not created" }

        /**
         * Runs the same check as checkStorage.
         */
        @JvmStatic
        fun requireInitialized(prefs: SessionPrefs?) = checkStorage(prefs)
    }
}

/** Session state kept in preferences; a session times out after timeoutMs without activity. */
class SessionPrefs(prefs: SharedPreferences, private val timeoutMs: Long = 30 * 60 * 1000L) {
    @JvmField
    val newSessionPending = Pref(prefs, "new_session_pending", false)

    @JvmField
    val sessionTimestamp = Pref(prefs, "session_timestamp", 0L)

    @JvmField
    val sessionId = Pref(prefs, "session_id", 0L)

    @JvmField
    val rolloutState = Pref<String?>(prefs, "rollout_state", null)

    /** When the last user event was logged; 0 before the first. */
    @JvmField
    val lastEventTime = Pref(prefs, "last_event_time", 0L)

    @JvmField
    val lastEventUri = Pref<String?>(prefs, "last_event_uri", null)

    /**
     * True only when strictly more than timeoutMs has passed: with the default 30 minutes and a
     * stored timestamp of 0, now 1,800,001 gives true and 1,800,000 gives false.
     */
    fun hasSessionTimedOut(nowMs: Long) = nowMs - sessionTimestamp.get() > timeoutMs
}

/** One stored value. */
class Pref<T>(private val prefs: SharedPreferences, private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    fun get(): T = if (prefs.contains(key)) prefs.all[key] as T else default

    fun set(value: T) {
        val editor = prefs.edit()
        // Booleans and Longs use their typed putters; anything else goes through putString as a
        // String?, so T must be Boolean, Long or String or the cast fails.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value as String?)
        }
        // apply commits in the background, but the new value is visible to get at once.
        editor.apply()
    }
}

/**
 * Logs under one tag through named channels, each fixed to one Android priority; several channels
 * share a priority.
 */
class ServiceLogger(private val tag: String) {
    @JvmField
    val verbose = Channel(Log.VERBOSE)

    @JvmField
    val debug = Channel(Log.DEBUG)

    @JvmField
    val info = Channel(Log.INFO)

    @JvmField
    val warning = Channel(Log.WARN)

    @JvmField
    val serviceWarning = Channel(Log.WARN)

    @JvmField
    val localWarning = Channel(Log.WARN)

    @JvmField
    val error = Channel(Log.ERROR)

    @JvmField
    val serviceError = Channel(Log.ERROR)

    @JvmField
    val localError = Channel(Log.ERROR)

    fun tag() = tag

    /**
     * Inner, so every channel writes under its logger's tag.
     */
    inner class Channel(private val level: Int) {
        fun log(message: String) = Log.println(level, tag, message)

        fun logValue(message: String, value: Any?) = log("$message: $value")

        fun logArg(message: String, a: Any?) = logValue(message, a)

        /**
         * The message comes last in the arguments but first in the output: logTwoArgs(1, 2, "x")
         * logs "x: 1, 2".
         */
        fun logTwoArgs(a: Any?, b: Any?, message: String) = log("$message: $a, $b")

        fun logThreeArgs(message: String, a: Any?, b: Any?, c: Any?) = log("$message: $a, $b, $c")
    }
}

/** The app instance id, renewed by reset. */
class Identity {
    /**
     * A random UUID string, set at construction and replaced only by reset.
     */
    var id: String = UUID.randomUUID().toString()
        private set

    fun reset() {
        id = UUID.randomUUID().toString()
    }
}

/** The events and user properties logged, in order, each with its time and origin. */
class EventLog {
    @JvmField
    val events = ArrayList<Pair<String, Bundle>>()

    @JvmField
    val userProperties = HashMap<String, Any?>()

    /**
     * Keeps the latest value for each name, replacing any earlier one.
     */
    fun setUserProperty(timestampMs: Long, value: Any?, origin: String, name: String) {
        userProperties[name] = value
    }

    fun logEvent(timestampMs: Long, params: Bundle, origin: String, name: String) {
        // Time and origin are put into the caller's own bundle under _ts and _o, overwriting those
        // keys, and that same bundle is what gets stored.
        params.putLong("_ts", timestampMs)
        params.putString("_o", origin)
        events.add(name to params)
    }
}
