/*
 * Sits between an upstream flow and a downstream collector. Each value is wrapped in a request and
 * passed to PriviLioProcessor.process, and the result is rebuilt with the formatter from
 * binding.api before it is emitted downstream. One value goes downstream for each value received,
 * and emit suspends until the downstream collector has handled it.
 */
package app.privilio

import app.core.ProtocolFlag
import app.core.PriviLioProcessor
import app.flow.PriviLioBinding
import app.navigation.Factory
import app.progress.RouteProgressSnapshot
import app.route.ExpectedHandler
import app.tripdetails.RouteDetailsRequest
import app.tripdetails.RouteProgressRequest
import app.tripdetails.RouteProgressResult
import app.tripdetails.TripDetailsFailure
import app.tripdetails.TripDetailsResult
import app.tripdetails.TripDetailsSuccess
import app.privilio2.TripOverview
import app.privilio2.PriviLioUpdate
import app.privilio2.PriviLioUpdateFormatter
import com.mapbox.bindgen.ExpectedFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts upstream values before passing them on: mode 0 turns a route list into a trip
 * overview result, any other mode turns a route progress into a trip progress update.
 */
class RouteUpdateCollector(
    private val downstream: FlowCollector<Any?>,
    private val binding: PriviLioBinding,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val c = binding
                val s = value as List<*>
                // Only the first route is used. An empty list throws NoSuchElementException, and a
                // first element of another type throws ClassCastException.
                val route = s.first() as ExpectedHandler

                @Suppress("UNCHECKED_CAST")
                val f = c.api as Factory<PriviLioUpdateFormatter>
                // The processor's answer must be a TripDetailsResult. The when below is used as a
                // value and has no else branch, so it covers that result only through its success
                // and failure cases.
                val coreResult = PriviLioProcessor.process(
                    RouteDetailsRequest(route),
                ) as TripDetailsResult

                downstream.emit(
                    when (coreResult) {
                        is TripDetailsSuccess -> {
                            val legs = coreResult.legs

                            ExpectedFactory.createValue<ProtocolFlag, TripOverview>(
                                TripOverview(
                                    legs,
                                    coreResult.totalDistance,
                                    coreResult.totalTime,
                                    coreResult.estimatedArrival,
                                    f.formatter,
                                ),
                            )
                        }
                        is TripDetailsFailure -> {
                            // No details of the failure go downstream: every failure becomes the
                            // same ProtocolFlag(29) error.
                            ExpectedFactory.createError<ProtocolFlag, TripOverview>(
                                ProtocolFlag(29),
                            )
                        }
                    },
                )
            }
            else -> {
                val routeProgress = value as RouteProgressSnapshot

                @Suppress("UNCHECKED_CAST")
                val f = binding.api as Factory<PriviLioUpdateFormatter>
                // As in mode 0, a processor answer of any other type throws ClassCastException.
                val progressResult = PriviLioProcessor.process(
                    RouteProgressRequest(routeProgress),
                ) as RouteProgressResult

                downstream.emit(
                    PriviLioUpdate(
                        progressResult.estimatedArrival,
                        progressResult.distanceRemaining,
                        progressResult.timeRemaining,
                        f.formatter,
                    ),
                )
            }
        }
    }
}
