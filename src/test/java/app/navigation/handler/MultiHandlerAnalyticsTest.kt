/*
 * Checks what a MultiHandler does depending on what it is built from: a consent code, log output
 * routed by level under the "FA" tag, internal error events, and a user-event session with a
 * refresh interval. Each test builds its handler from the shared MeasurementService or from a
 * fresh EventLog. It then reads the results back through ShadowLog, the service's event logger or
 * its preferences. The log assertions compare the whole captured list, so any extra "FA" line
 * written earlier in the same test would make them fail.
 */
package app.navigation.handler

import android.os.Bundle
import android.util.Log
import app.core.TileCallbackHolder
import measurement.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MultiHandlerAnalyticsTest {
    private val service = MeasurementService(RuntimeEnvironment.getApplication())

    // Pairs each captured entry's priority with its message so that a whole sequence can be
    // checked in one assertion.
    private fun logs() = ShadowLog.getLogsForTag("FA").map { it.type to it.msg }

    @Test
    fun consentStatusFromItsCode() {
        assertEquals(ConsentStatus.GRANTED, MultiHandler.fromString("1").value)
        assertEquals(ConsentStatus.UNINITIALIZED, MultiHandler.fromString(null).value)
    }

    @Test
    fun logEventGoesToTheChannelOfItsLevel() {
        val logger = MultiHandler(LoggingComponent(service))
        logger.logEvent(1, "v", listOf(1), false, false)
        logger.logEvent(2, "e", listOf(1, 2), true, true)
        logger.logEvent(4, "d", listOf(1, 2, 3), false, true)
        logger.logEvent(5, "w", emptyList<Any>(), false, false)
        logger.logEvent(3, "i", listOf(1, 2, 3, 4), false, false)
        // The expected list fixes the level mapping (1 verbose, 2 error, 3 info, 4 debug, 5 warn)
        // and the "text: a, b" form. The empty list gives the bare "w", and the level-3 call gives
        // just "i" even though four arguments were passed.
        assertEquals(
            listOf(Log.VERBOSE to "v: 1", Log.ERROR to "e: 1, 2", Log.DEBUG to "d: 1, 2, 3", Log.WARN to "w", Log.INFO to "i"),
            logs()
        )
    }

    @Test
    fun internalErrorsAreRecordedPostedOrLogged() {
        val log = EventLog()
        // An empty app id with a Bundle records exactly one event, named "_err".
        MultiHandler(EventRecorder(log)).logInternalEvent("", "x", Bundle())
        assertEquals("_err", log.events.single().first)
        // A non-empty app id with a null bundle throws instead of recording anything.
        assertTrue(runCatching { MultiHandler(EventRecorder(log)).logInternalEvent("app", "x", null) }.isFailure)

        val holder = TileCallbackHolder { _, _, _, _, _ -> }
        holder.host = service
        // With a TileCallbackHolder and no app id, nothing is posted; only an error line naming
        // the event is logged.
        MultiHandler(holder).logInternalEvent("", "lost", null)
        assertEquals(listOf(Log.ERROR to "AppId not known when logging event: lost"), logs())
        MultiHandler(holder).logInternalEvent("app", "crash", Bundle())
        // The "crash" event is posted to the main looper, so it is absent until the looper is
        // idled.
        assertTrue(service.eventLogger.events.isEmpty())
        ShadowLooper.idleMainLooper()
        assertEquals("crash", service.eventLogger.events.single().first)
    }

    @Test
    fun userEventsStartASessionThatRefreshesAfterItsInterval() {
        val session = MultiHandler(0, service)
        assertFalse(session.hasSession())
        session.logUserEvent("open", Bundle().apply { putString("screen", "map") })
        // The stored URI is the event name followed by its bundle entries as a query,
        // "open?screen=map".
        assertEquals("open?screen=map", service.prefs.lastEventUri.get())
        assertTrue(session.hasSession())
        assertFalse(session.shouldRefresh())
        // Backdating the last event by 31 minutes crosses the refresh interval, which therefore
        // lies between zero and 31 minutes.
        service.prefs.lastEventTime.set(System.currentTimeMillis() - 31 * 60 * 1000L)
        assertTrue(session.shouldRefresh())

        // With the service disabled, a later event leaves the stored URI from the first event
        // unchanged.
        service.enabled = false
        session.logUserEvent("later", Bundle().apply { putString("a", "b") })
        assertEquals("open?screen=map", service.prefs.lastEventUri.get())
    }
}
