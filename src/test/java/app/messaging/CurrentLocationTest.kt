/*
 * Checks how a DispatchHolder built from a current-location request drives LocationClientImpl
 * against a fake Binder service. The local Binder checks the interface token and decodes each
 * transaction. It records the code and one detail in calls and writes an empty reply. This lets
 * tests see which remote call the client picks from the features it is given. Other tests have the
 * service call back into the listener binder it receives to finish a TaskCompletion. They also
 * cover argument checks, forwarding of a failed task only, and delivery of a LocationResult to a
 * LocationCallback.
 */
package app.messaging

import android.location.Location
import android.os.*
import com.google.android.gms.common.Feature
import com.google.android.gms.location.*
import com.google.android.gms.tasks.Tasks
import locationapi.*
import locationlisteners.RegistrationListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.TaskCompletion

@RunWith(RobolectricTestRunner::class)
class CurrentLocationTest {
    /**
     * Each transaction adds "code detail", giving the order and kind of calls the service
     * received.
     */
    private val calls = ArrayList<String>()
    /**
     * Keeps the request parsed from the last register-updates transaction so its fields can be
     * checked.
     */
    private var updatesRequest: LocationRequest? = null

    private val service = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface(LocationServiceStub.DESCRIPTOR)
            // A register-updates transaction carries a leading int, a parcelled LocationRequest
            // and two binders. The test records whether those binders are a RegistrationListener
            // and a StatusCallbackStub.
            if (code == LocationClientImpl.REGISTER_UPDATES) {
                data.readInt()
                updatesRequest = LocationRequest.CREATOR.createFromParcel(data)
                calls += "$code ${data.readStrongBinder() is RegistrationListener} ${data.readStrongBinder() is StatusCallbackStub}"
            } else {
                // Every other call is read as a leading int followed by the priority, and nothing
                // after that is decoded.
                data.readInt()
                val priority = data.readInt()
                calls += "$code $priority"
            }
            // Replies with no exception and a null binder, which the client takes as an accepted
            // call.
            reply!!.writeNoException()
            reply.writeStrongBinder(null)
            return true
        }
    }

    /**
     * Priority 100, max update age 60000 and granularity 2 are fixed. Duration and throttle can be
     * changed so tests can trip validation.
     */
    private fun request(duration: Long = 5000, throttle: Int = 0) =
        DispatchHolder(0, com.google.android.gms.location.f_2(100, duration, 60000, 2, throttle))

    /**
     * Each call uses a new client that offers only the given features, so the chosen transaction
     * depends on them alone.
     */
    private fun call(vararg features: Feature) = request().accept(LocationClientImpl(service, arrayOf(*features)), TaskCompletion())

    @Test
    fun usesTheNewestCallTheServiceOffers() {
        // With location_updates_with_callback at version 1 the client sends 92. With it at version
        // 0 and get_current_location at 2 it sends 87. With only get_current_location at version 1
        // it falls back to registering for updates with 88.
        call(Feature("get_current_location", 2), Feature("location_updates_with_callback", 1))
        call(Feature("location_updates_with_callback", 0), Feature("get_current_location", 2))
        call(Feature("get_current_location", 1))
        assertEquals(listOf("92 100", "87 100", "88 true true"), calls)
        val sent = updatesRequest!!
        // The fallback request copies priority, duration, max age and granularity from the
        // current-location request, and sets wait-for-accurate-location.
        assertEquals(listOf(100, 5000L, 60000L, 2, true),
            listOf(sent.priority, sent.durationMillis, sent.maxUpdateAgeMillis, sent.granularity, sent.isWaitForAccurateLocation))
    }

    @Test
    fun theServiceAnswerCompletesTheCallersTask() {
        var status = 0
        // This service answers at once by transacting on the binder the client passed, so the
        // caller's task is complete when accept returns.
        val answering = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(LocationServiceStub.DESCRIPTOR)
                val answer = Parcel.obtain()
                // Code 87 carries seven values, read as int or long in this pattern, before the
                // listener binder. The answer is a status int followed by a Location.
                if (code == 87) {
                    listOf(0, 0, 1, 1, 0, 0, 0).forEach { if (it == 0) data.readInt() else data.readLong() }
                    answer.writeInt(status)
                    answer.writeParcelable(Location("fix"), 0)
                } else {
                    data.readInt()
                    LocationRequest.CREATOR.createFromParcel(data)
                    LocationResult.create(listOf(Location("fix"))).writeToParcel(answer, 0)
                }
                // Rewinds the answer so the receiving binder reads it from the start.
                answer.setDataPosition(0)
                data.readStrongBinder().transact(1, answer, null, 0)
                reply!!.writeNoException()
                reply.writeStrongBinder(null)
                return true
            }
        }
        // Returns the task of a new TaskCompletion after accept has run with a client offering
        // only the given get_current_location version.
        fun call(version: Long) =
            TaskCompletion().also { request().accept(LocationClientImpl(answering, arrayOf(Feature("get_current_location", version))), it) }.task
        assertEquals("fix", (call(2).result as Location).provider)
        assertEquals("fix", (call(1).result as Location).provider)
        // A nonzero status makes the version-2 path fail the task with "Location status 8" instead
        // of giving the fix.
        status = 8
        assertEquals("Location status 8", call(2).exception?.message)
    }

    @Test
    fun refusesABadDurationOrThrottle() {
        // The client has no features, and validation throws before any transaction is made.
        val client = LocationClientImpl(service, null)
        // A duration of 0 is rejected, and so is a throttle value of 5, which is not one of the
        // allowed constants.
        val duration = runCatching { request(duration = 0).accept(client, TaskCompletion()) }.exceptionOrNull()
        assertEquals("durationMillis must be greater than 0", duration?.message)
        val throttle = runCatching { request(throttle = 5).accept(client, TaskCompletion()) }.exceptionOrNull()
        assertEquals("throttle behavior 5 must be a ThrottleBehavior.THROTTLE_* constant", throttle?.message)
    }

    @Test
    fun forwardsOnlyAFailure() {
        val completion = TaskCompletion()
        // A successful task leaves the completion untouched. The failed one below is forwarded as
        // the same exception instance.
        DispatchHolder(8, completion).onComplete(Tasks.forResult("done"))
        assertFalse(completion.task.isComplete)
        val failure = IllegalStateException("no fix")
        DispatchHolder(8, completion).onComplete(Tasks.forException<Any>(failure))
        assertSame(failure, completion.task.exception)
    }

    @Test
    fun deliversALocationResult() {
        val result = LocationResult.create(listOf(Location("gps")))
        var delivered: LocationResult? = null
        // The result reaches onLocationResult as the same instance, not a copy.
        DispatchHolder(0, result).notifyListener(object : LocationCallback() {
            override fun onLocationResult(r: LocationResult) { delivered = r }
        })
        assertSame(result, delivered)
    }
}
