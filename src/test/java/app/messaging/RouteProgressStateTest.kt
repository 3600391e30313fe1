/*
 * Checks that building a progress state from a list of routes suspends until the first progress
 * update arrives. The first route is then paired with the main progress, and each other route with
 * its alternative progress found by route id, or null if there is none. An empty route list is
 * refused. A route callback wrapper is also checked: it passes the delegate a converted route with
 * a new id, and an error with the same message and cause.
 */
package app.messaging

import app.navigation.handler.*
import com.mapbox.api.directions.v5.models.DirectionsRoute
import kotlinx.coroutines.*
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import progressdata.RouteProgressData
import routeprogress.RouteProgressProvider
import routewrappers.RouteCallbackWrapper

class RouteProgressStateTest {
    private val primary = NavRoute(DirectionsRoute.fromJson("{}"), "r0")
    private val alternative = NavRoute(DirectionsRoute.fromJson("{}"), "r1")
    private val unknown = NavRoute(DirectionsRoute.fromJson("{}"), "r2")

    @Test
    fun waitsForProgressThenPairsEachAlternative() = runBlocking {
        val provider = RouteProgressProvider()
        // Starting undispatched on Unconfined runs the builder until it suspends waiting for
        // progress, so isCompleted can be checked before the update.
        val state = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            DispatchHolder(provider).buildProgressState(listOf(primary, alternative, unknown))
        }
        assertFalse(state.isCompleted)
        // Only r1 has an alternative progress, so r2 is paired with null.
        provider.update(RouteProgressData("progress", mapOf("r1" to "alt progress")))

        val result = state.await()
        assertSame(primary, result.primary)
        assertEquals("progress", result.routeProgress)
        assertEquals(listOf(alternative to "alt progress", unknown to null), result.alternatives)
    }

    @Test
    fun refusesAnEmptyRouteList() {
        val holder = DispatchHolder(RouteProgressProvider())
        // The empty list fails with IllegalArgumentException before any wait for progress.
        assertTrue(runCatching { runBlocking { holder.buildProgressState(emptyList()) } }.exceptionOrNull()
            is IllegalArgumentException)
    }

    @Test
    fun callbackAdapterForwardsAConvertedRouteAndTheError() {
        val received = ArrayList<Any>()
        val delegate = object : RouteRefreshCallback {
            override fun onRouteReceived(route: NavRoute) { received += route }
            override fun onRouteError(error: RouteError) { received += error }
        }
        val adapter = DispatchHolder(30, RouteCallbackWrapper(delegate))
        adapter.onRouteReceived(primary)
        val failure = IllegalStateException("offline")
        adapter.onRouteError(RouteError("no route", failure, null, 0))

        val converted = received[0] as NavRoute
        assertSame(primary.directionsRoute, converted.directionsRoute)
        // The converted route shares the same DirectionsRoute but has a different route id.
        assertNotEquals(primary.routeId, converted.routeId)
        val error = received[1] as RouteError
        assertEquals("no route", error.message)
        assertSame(failure, error.throwable)
    }
}
