/*
 * Tests the notification parameter reader built from a Bundle of string values. A key may be
 * stored under the short "gcm.n." prefix or the long "gcm.notification." one, and is read back
 * under the short one. Typed getters parse booleans, integers, JSON arrays, localization keys and
 * arguments, event time, vibration timings and light settings. Each returns null when its value
 * does not parse. The last test resolves localized strings against the app's resources.
 */
package app.messaging

import android.os.Bundle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class NotificationParamsTest {
    // Every value is stored as a string, as in a message payload, so each getter has to parse it.
    private fun params(vararg pairs: Pair<String, String>) =
        DispatchHolder(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun readsValuesUnderEitherPrefix() {
        val params = params(
            "gcm.n.title" to "Short", "gcm.notification.body" to "Long", "gcm.n.sticky" to "TRUE",
            "gcm.n.local_only" to "1", "gcm.n.count" to "12", "gcm.n.priority" to "high",
            "gcm.n.title_loc_key" to "key", "gcm.n.title_loc_args" to "[\"a\", 2]",
            "gcm.n.event_time" to "1700000000000",
            "google.c.a.e" to "1", "from" to "sender"
        )
        assertEquals("Short", params.getParamString("gcm.n.title"))
        // The body was stored under gcm.notification.body and is still found under the short
        // prefix.
        assertEquals("Long", params.getParamString("gcm.n.body"))
        // Both "TRUE" and "1" read as true.
        assertTrue(params.getBoolean("gcm.n.sticky"))
        assertTrue(params.getBoolean("gcm.n.local_only"))
        assertEquals(12, params.getInteger("gcm.n.count"))
        // "high" is not an integer, so the getter returns null rather than throwing.
        assertNull(params.getInteger("gcm.n.priority"))
        // A plain title string is not a JSON array, so this is null.
        assertNull(params.getJsonArray("gcm.n.title"))
        assertEquals("key", params.getLocKey("gcm.n.title"))
        // Mixed array elements come back as strings, so 2 becomes "2".
        assertArrayEquals(arrayOf("a", "2"), params.getLocArgs("gcm.n.title"))
        assertEquals(1700000000000L, params.eventTime)
        // Only google.c.a.e and from go into the analytics bundle here, and none of the gcm.n keys
        // do.
        assertEquals(setOf("google.c.a.e", "from"), params.analyticsParams.keySet())
        // hasEventFlag finds gcm.notification.e set to "1" under the long prefix, and is false for
        // an empty bundle.
        assertTrue(DispatchHolder.hasEventFlag(Bundle().apply { putString("gcm.notification.e", "1") }))
        assertFalse(DispatchHolder.hasEventFlag(Bundle()))
    }

    @Test
    fun rejectsBadVibrateTimingsAndLightSettings() {
        // A timing array with one element is rejected as a whole, giving null.
        assertNull(params("gcm.n.vibrate_timings" to "[100]").getVibrateTimings())
        val red = android.graphics.Color.RED
        // The colour string is parsed to a colour int and followed by the two numbers, so
        // "#ff0000" gives Color.RED, 100, 200. An unparseable colour makes the whole result null.
        assertArrayEquals(intArrayOf(red, 100, 200), params("gcm.n.light_settings" to "[\"#ff0000\", 100, 200]").lightSettings)
        assertNull(params("gcm.n.light_settings" to "[\"nocolour\", 100, 200]").lightSettings)
    }

    @Test
    fun localizesFromResources() {
        val context = RuntimeEnvironment.getApplication()
        // A string resource that takes one format argument, as the expected "Share with Mail"
        // shows.
        val key = "abc_shareactionprovider_share_with_application"
        val localized = params("gcm.n.body_loc_key" to key, "gcm.n.body_loc_args" to "[\"Mail\"]")
        assertEquals("Share with Mail", localized.getLocalizedString(context.resources, context.packageName, "gcm.n.body"))
        // An empty argument list cannot fill the format, so the result is null.
        val tooFewArgs = params("gcm.n.body_loc_key" to key, "gcm.n.body_loc_args" to "[]")
        assertNull(tooFewArgs.getLocalizedString(context.resources, context.packageName, "gcm.n.body"))
        val unknown = params("gcm.n.body_loc_key" to "no_such_string")
        assertNull(unknown.getLocalizedString(context.resources, context.packageName, "gcm.n.body"))
        // A literal body takes precedence over a localization key for the same field.
        val literal = params("gcm.n.body" to "Literal", "gcm.n.body_loc_key" to key)
        assertEquals("Literal", literal.getLocalizedString(context.resources, context.packageName, "gcm.n.body"))
    }
}
