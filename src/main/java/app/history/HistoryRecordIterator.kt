/*
 * Reads a navigation history file record by record and turns each record into a typed history
 * event through the standard Iterator contract. Reading stays one step ahead: the constructor
 * loads the first record, hasNext reports whether that buffered event exists, and next returns it
 * while loading the following one. Location, status, route and push records each map to their own
 * event type, and route records go through a chain of parsers with fallbacks.
 */
package app.history

import app.core.RouteParser

import events.HistoryEvent
import events.LocationHistoryEvent
import events.StatusHistoryEvent
import events.RouteHistoryEvent
import events.PushHistoryEvent
import events.HistoryPoint

import mapping.LocationMapper

import com.google.android.gms.internal.measurement.B1_2
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.navigator.HistoryReader
import com.mapbox.navigator.HistoryRecord
import com.mapbox.navigator.HistoryRecordType

import routes.buildExpected

import errors.UnknownRecordTypeException

class HistoryRecordIterator(filePath: String) :
    Iterator<HistoryEvent> {

    private val reader = HistoryReader(filePath)
    private var current: HistoryEvent? = null

    private val helper = RouteParser(18)
    /**
     * This is declared after reader and current because its initializer calls readNext, which uses
     * both. Placed above them, it would read uninitialized properties.
     */
    private var hasMore: Boolean = readNext()

    private fun readNext(): Boolean {
        val record = reader.next()
        // A null record from the reader marks the end of the file and leaves current null.
        current = record?.let { unwrap(it) }
        return current != null
    }

    private fun unwrap(historyRecord: HistoryRecord): HistoryEvent {
        // For example, 1_500_000_000 ns becomes 1.5 s.
        val seconds = historyRecord.timestampNanoseconds * 1e-9
        return when (historyRecord.type) {
            HistoryRecordType.UPDATE_LOCATION -> {
                val unwrapped = historyRecord.updateLocation!!.location.let {
                    LocationMapper.toLocation(it)
                }
                LocationHistoryEvent(seconds, unwrapped)
            }
            HistoryRecordType.GET_STATUS -> {
                val unwrapped = historyRecord.getStatus!!.monotonicTimestampNanoseconds
                StatusHistoryEvent(unwrapped, seconds)
            }
            HistoryRecordType.SET_ROUTE -> {
                val record = historyRecord.setRoute!!
                val unwrapped = record.routeResponse
                val parsedRoute =
                    if (unwrapped.isNullOrEmpty() || unwrapped == "{}") {
                        null
                    } else {
                        // ex is a marker instance. When the parser throws this exact object, the
                        // identity checks rethrow it instead of trying the next fallback.
                        val ex =
                            IllegalArgumentException("request URL or route options of set route history event cannot be null or empty")
                        try {
                            RouteParser.parse(unwrapped, record, ex)
                        } catch (e: Throwable) {
                            if (e === ex) throw e
                            try {
                                RouteParser.parse(RouteParser.unwrap(unwrapped), record, ex)
                            } catch (e: Throwable) {
                                if (e === ex) throw e
                                // The last fallback parses the raw JSON as a single route and sets
                                // its route index to "0".
                                val route = DirectionsRoute.fromJson(unwrapped)
                                    .toBuilder().routeIndex("0").build()
                                val origin = record.origin
                                val reason = B1_2.m(origin)
                                buildExpected(route, reason)
                            }
                        }
                    }
                val routeIndex = record.routeIndex
                val legIndex = record.legIndex
                val profile = parsedRoute?.routeOptions?.profile() ?: "driving-traffic"
                val geometry = parsedRoute?.routeOptions?.geometries() ?: "polyline6"
                val waypoints = parsedRoute?.let { expected ->
                    expected.waypoints?.map { parsed ->
                        HistoryPoint(parsed.point, parsed.isIncluded == 2)
                    }
                } ?: emptyList()
                RouteHistoryEvent(seconds, parsedRoute, routeIndex, legIndex, profile, geometry, waypoints)
            }
            HistoryRecordType.PUSH_HISTORY -> {
                val push = historyRecord.pushHistory!!
                PushHistoryEvent(push.type, push.properties)
            }
            else -> {
                // Any other record type throws here, and the exception surfaces from the
                // constructor or from next, because both call readNext.
                throw UnknownRecordTypeException()
            }
        }
    }

    override fun hasNext(): Boolean = hasMore

    override fun next(): HistoryEvent {
        // Calling next after hasNext returned false fails here, because current is null.
        val result = current!!
        hasMore = readNext()
        return result
    }
}
