package app.core

import com.google.gson.JsonParser
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.RouteOptions
import com.google.android.gms.internal.measurement.B1_2
import com.mapbox.navigator.HistoryRecord
import routes.ParsedRoute

/** Reads the routes of a history file's route records. */
class RouteParser(private val kind: Int) {
    companion object {
        /**
         * The route at the record's index in a directions response, with the record's request as
         * its options; error is thrown when the record has no request.
         */
        @JvmStatic
        fun parse(json: String, record: HistoryRecord.SetRoute, error: IllegalArgumentException): ParsedRoute {
            val request = record.routeRequest
            if (request.isNullOrEmpty()) throw error
            val route = DirectionsResponse.fromJson(json).routes()[record.routeIndex]
            return ParsedRoute(route, RouteOptions.fromJson(request), B1_2.m(record.origin))
        }

        /** A response that was stored as a JSON string, unquoted. */
        @JvmStatic
        fun unwrap(json: String): String = JsonParser.parseString(json).asString
    }
}
