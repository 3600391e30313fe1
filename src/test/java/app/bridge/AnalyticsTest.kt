/*
 * Exercises three MultiPurposeHandler setups backed by the Robolectric application: a consent map
 * keyed by ConsentType, a debug-logging check driven by the "FA" log tag, and a session
 * controller. The session controller starts a new session once its timer runs past the stored one.
 * The session tests share one MeasurementService and read its preferences and event logger after
 * each call.
 */
package app.bridge

import measurement.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import serviceconfig.ServiceConfig
import java.util.EnumMap

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val service = MeasurementService(RuntimeEnvironment.getApplication())

    @Test
    fun consentByStatusAndByCode() {
        val consent = MultiPurposeHandler(0)
        // The string rendered below and the second pair of calls show which ConsentSource each
        // code produces.
        consent.setConsentStatusFromCode(ConsentType.AD_STORAGE, -30)
        consent.setConsentStatus(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST)
        @Suppress("UNCHECKED_CAST")
        val map = consent.target as EnumMap<ConsentType, ConsentSource>
        // A handler built from the same map renders it as text; an empty map renders as "100".
        assertEquals("113", MultiPurposeHandler(map).toString())
        consent.setConsentStatusFromCode(ConsentType.AD_STORAGE, 0)
        consent.setConsentStatusFromCode(ConsentType.ANALYTICS_STORAGE, 99)
        // Code 0 now gives API and code 99 gives UNSET; both replace the earlier entries in the
        // same map.
        assertEquals(mapOf(ConsentType.AD_STORAGE to ConsentSource.API, ConsentType.ANALYTICS_STORAGE to ConsentSource.UNSET), map)
        assertEquals("100", MultiPurposeHandler(EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)).toString())
    }

    @Test
    fun debugLogging() {
        ShadowLog.setLoggable("FA", android.util.Log.DEBUG)
        assertTrue(MultiPurposeHandler(service, ServiceConfig()).isDebugLoggable())
        ShadowLog.setLoggable("FA", android.util.Log.INFO)
        assertFalse(MultiPurposeHandler(service, ServiceConfig()).isDebugLoggable())
    }

    @Test
    fun sessionStartsAfterTimeout() {
        val session = MultiPurposeHandler(SessionController(service))
        service.prefs.rolloutState.set("r1")
        val id = service.identity().id
        // The timer takes milliseconds and the session id is stored in seconds, so 123_456_000
        // gives 123_456. The new session also replaces the identity id and logs _s and then _ssr,
        // with the rollout state r1 under _ffr.
        session.updateSessionTimer(123_456_000L)
        assertEquals(123_456L, service.prefs.sessionId.get())
        assertEquals(123_456L, service.eventLogger.userProperties["_sid"])
        assertFalse(service.prefs.newSessionPending.get())
        assertTrue(id != service.identity().id)
        val events = service.eventLogger.events
        assertEquals(listOf("_s", "_ssr"), events.map { it.first })
        assertEquals("r1", events[1].second.getString("_ffr"))

        // One second later the session is still current: no event is added and only the stored
        // timestamp moves to 123_457_000.
        session.updateSessionTimer(123_457_000L)
        assertEquals(2, events.size)
        assertEquals(123_457_000L, service.prefs.sessionTimestamp.get())

        // While the service is disabled, a timer far past the session only marks a new session as
        // pending and logs nothing.
        service.enabled = false
        session.updateSessionTimer(999_000_000L)
        assertTrue(service.prefs.newSessionPending.get())
        assertEquals(2, events.size)
    }

    @Test
    fun foregroundCheckStartsTimedOutSession() {
        val session = MultiPurposeHandler(SessionController(service))
        // With no session stored, the foreground check starts one, giving a positive session id
        // and a single _s event.
        session.checkForeground()
        assertTrue(service.prefs.sessionId.get() > 0)
        assertEquals(listOf("_s"), service.eventLogger.events.map { it.first })
    }
}
