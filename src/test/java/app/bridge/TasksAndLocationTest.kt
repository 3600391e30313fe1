/*
 * Exercises MultiPurposeHandler around tasks and location services: a latch released by any task
 * outcome, removing location updates over a Binder, passing on location availability, and
 * returning a fixed HTTP call listener. In the location test, a local Binder takes the place of
 * the remote service; it reads each request and records its fields.
 */
package app.bridge

import android.app.PendingIntent
import android.content.Intent
import android.os.*
import com.google.android.gms.common.Feature
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.j_2
import com.google.android.gms.location.LocationCallback
import http.*
import locationclient.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import tasklisteners.CompletionSource
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class TasksAndLocationTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun latchReleasedBySuccessFailureOrCancel() {
        val calls = listOf<(MultiPurposeHandler) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() })
        for (call in calls) {
            val task = MultiPurposeHandler(13)
            // The latch starts at 1, so any one of success, failure or cancel brings it to 0.
            assertEquals(1L, (task.target as CountDownLatch).count)
            call(task)
            assertEquals(0L, (task.target as CountDownLatch).count)
        }
    }

    /**
     * Reads the parcel in the order the proxy writes it: a presence int, a type int, a listener
     * binder only for UPDATE_REQUEST, a PendingIntent or null, and then a callback binder. It then
     * calls the callback with a parcel holding 0, which lets the caller's completion source
     * finish.
     */
    private class Service : Binder() {
        val requests = ArrayList<List<Any?>>()
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface(LocationServiceProxy.DESCRIPTOR)
            val present = data.readInt()
            val type = data.readInt()
            val listener = if (code == LocationServiceProxy.UPDATE_REQUEST) data.readStrongBinder() else null
            val intent = PendingIntent.readPendingIntentOrNullFromParcel(data)
            val callback = data.readStrongBinder()
            requests += listOf(code, present, type, listener, intent)
            val status = Parcel.obtain().apply { writeInt(0); setDataPosition(0) }
            callback.transact(1, status, null, 0)
            reply?.writeNoException()
            return true
        }
    }

    private class Listener : Binder(), j_2

    @Test
    fun locationUpdatesRemoved() {
        val intent = PendingIntent.getBroadcast(context, 0, Intent("x"), PendingIntent.FLAG_IMMUTABLE)
        val withFeature = arrayOf(Feature("other", 5), Feature("location_updates_with_callback", 1))
        // Each case pairs a target with the features the client reports and the request expected
        // to be recorded. A null expectation stands for the listener case, where the recorded
        // listener must be the target itself.
        for ((target, features, expected) in listOf(
            Triple(intent, withFeature, listOf(89, 1, 3, null, intent)),
            Triple(intent, arrayOf(Feature("location_updates_with_callback", 0)), listOf(59, 1, 2, null, intent)),
            Triple(Listener(), withFeature, null),
        )) {
            val service = Service()
            val source = CompletionSource()
            // A listener target uses handler 3, and a PendingIntent target uses handler 0.
            MultiPurposeHandler(if (target is j_2) 3 else 0, target)
                .acceptLocationRequest(LocationClient(LocationServiceProxy(service), features), source)
            // With location_updates_with_callback at version 1, the intent request uses code 89
            // and type 3. At version 0 it uses code 59 and type 2, as does the listener path,
            // which sends a null intent.
            assertEquals(expected ?: listOf(59, 1, 2, target, null), service.requests.single())
            // The source is complete on return because the stub calls the callback before
            // replying.
            assertTrue(source.isComplete)
        }
    }

    @Test
    fun locationAvailabilityNotified() {
        val availability = LocationAvailability.zza
        var got: LocationAvailability? = null
        // The handler passes the same LocationAvailability instance it was built with to the
        // callback.
        MultiPurposeHandler(0, availability).notifyLocationAvailability(object : LocationCallback() {
            override fun onLocationAvailability(a: LocationAvailability) { got = a }
        })
        assertSame(availability, got)
    }

    @Test
    fun httpListenerFactoryAndHolders() {
        val listener = object : CallEventListener {}
        val factory = MultiPurposeHandler(0, listener)
        // create ignores the call it is given and returns the listener passed at construction.
        assertSame(listener, factory.create(object : HttpCall {}))
    }
}
