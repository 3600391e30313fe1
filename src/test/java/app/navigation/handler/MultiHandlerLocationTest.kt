/*
 * Checks MultiHandler as a location-client operation against a fake binder that records each
 * transaction code and writes a no-exception reply. The code that is sent depends on the features
 * advertised to the client. Whether the CompletionSource is complete shows whether the operation
 * finishes at once or waits for a callback.
 */
package app.navigation.handler

import android.location.Location
import android.os.*
import com.google.android.gms.common.Feature
import com.google.android.gms.location.LocationSettingsRequest
import locationclient.*
import locationinternal.LocationCallbackHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasklisteners.CompletionSource

@RunWith(RobolectricTestRunner::class)
class MultiHandlerLocationTest {
    private val codes = ArrayList<Int>()
    private val service = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            codes += code
            reply?.writeNoException()
            return true
        }
    }

    /**
     * The given features become the service features the client sees, so the same handler can be
     * tried against different versions.
     */
    private fun client(vararg features: Feature) = LocationClient(LocationServiceProxy(service), arrayOf(*features))

    @Test
    fun mockLocationUsesTheCallbackWhenTheServiceHasTheFeature() {
        val location = Location("test")
        val withCallback = CompletionSource()
        // With version 1 of the feature, the source stays pending, awaiting a callback.
        MultiHandler(5, location).accept(client(Feature("set_mock_location_with_callback", 1)), withCallback)
        assertFalse(withCallback.isComplete)

        val older = CompletionSource()
        MultiHandler(5, location).accept(client(Feature("set_mock_location_with_callback", 0)), older)
        assertTrue(older.isComplete)
        // The two versions send different transactions, 85 and then 13, and only the older one
        // completes immediately.
        assertEquals(listOf(85, 13), codes)
    }

    @Test
    fun settingsCheckNeedsARequest() {
        MultiHandler(0, LocationSettingsRequest.Builder().build()).accept(client(), CompletionSource())
        assertEquals(listOf(63), codes)
        // A null settings request is rejected with this exact message.
        val e = runCatching { MultiHandler(0, null).accept(client(), CompletionSource()) }.exceptionOrNull()
        assertEquals("locationSettingsRequest can't be null", e?.message)
    }

    @Test
    fun locationResultNotifiesTheListener() {
        var notified = 0
        // Even a null result notifies the listener exactly once.
        MultiHandler(0, LocationCallbackHelper { notified++ }).onLocationResult(null)
        assertEquals(1, notified)
    }
}
