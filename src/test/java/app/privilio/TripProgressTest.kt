/*
 * The test checks what the trip progress view shows. through() passes each upstream value to a
 * RouteUpdateCollector built with the binding and a mode. Mode 0 turns a route list into a
 * TripOverview result, and mode 1 turns a progress snapshot into a result. ShowPriviLioLambda and
 * ShowPriviLioAltLambda collect these results into MapboxTripProgressView, and shown() reads back
 * its time, distance and arrival texts.
 */
package app.privilio

import app.flow.PriviLioBinding
import app.navigation.Factory
import app.privilio2.PriviLioUpdateFormatter
import app.privilio2.TripOverview
import app.progress.RouteProgressSnapshot
import app.support.ExpectedHandler
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TripProgressTest {
    private val view = MapboxTripProgressView(RuntimeEnvironment.getApplication())
    private val formatter = PriviLioUpdateFormatter()
    private val binding = PriviLioBinding(view, Factory(formatter))

    /**
     * The collector writes to the outer flow's collector, so tests can either show the results or
     * inspect them directly.
     */
    private fun through(upstream: Flow<Any?>, mode: Int): Flow<Any?> =
        flow { upstream.collect(RouteUpdateCollector(this, binding, mode)) }

    private fun shown() = with(view.o) {
        listOf(timeRemainingView.text.toString(), distanceRemainingView.text.toString(), estimatedArrivalTimeView.text.toString())
    }

    @Test
    fun overviewAndProgressAreShownAsText() = runBlocking {
        // A duration of 4500 s is 75 minutes, which shows as "1 hr 15 min", and a distance of 1500
        // m shows as "1.5 km".
        val route = ExpectedHandler(DirectionsRoute.fromJson("""{"distance":1500.0,"duration":4500.0,"legs":[{}]}"""), null, null)
        val start = System.currentTimeMillis()
        ShowPriviLioLambda(through(flowOf(listOf(route)), 0), binding)(this)
        val overview = shown()
        assertEquals(listOf("1 hr 15 min", "1.5 km"), overview.take(2))
        // The arrival time is now plus 4 500 000 ms. Because the clock moves during the call, the
        // shown text may match the time formatted from either the start or the end.
        val arrivals = listOf(start, System.currentTimeMillis()).map { formatter.arrivalFormatter.format(it + 4_500_000).toString() }
        assertTrue(overview[2] in arrivals)

        // A snapshot of 420 m and 300 s remaining shows as "5 min" and "420 m".
        ShowPriviLioAltLambda(through(flowOf(RouteProgressSnapshot(420.0, 300.0)), 1), binding)(this)
        assertEquals(listOf("5 min", "420 m"), shown().take(2))

        // A route without details gives the error value, which leaves the view as it was.
        val bare = ExpectedHandler(DirectionsRoute.fromJson("{}"), null, null)
        // result keeps the last value the collector emitted.
        var result: Expected<*, *>? = null
        through(flowOf(listOf(bare)), 0).collect { result = it as Expected<*, *> }
        assertTrue(result!!.isError)

        // A route with two legs gives one overview entry per leg, with leg indexes 0 and 1.
        val twoLegs = ExpectedHandler(DirectionsRoute.fromJson("""{"distance":10.0,"duration":5.0,"legs":[{},{}]}"""), null, null)
        through(flowOf(listOf(twoLegs)), 0).collect { result = it as Expected<*, *> }
        assertEquals(listOf(0, 1), (result!!.value as TripOverview).legs.map { it.legIndex })
    }
}
