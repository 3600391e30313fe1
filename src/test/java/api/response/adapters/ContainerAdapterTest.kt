/*
 * Checks that Gson, set up with a dispatching adapter factory and a model adapter factory, reads
 * several response models from JSON and writes them back without losing anything. Each test feeds
 * a JSON literal through roundTrip and then inspects single fields. The missing-property cases
 * expect a JsonSyntaxException whose cause lists the absent required properties.
 */
package api.response.adapters

import app.adapter.DispatchingAdapterFactory
import app.factory.ModelAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import geocoding.GeocodingResponse
import matching.MapMatchingResponse
import matrix.MatrixResponse
import optimization.OptimizationResponse
import optimization.OptimizationWaypoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ContainerAdapterTest {
    /**
     * serializeNulls makes explicit nulls such as "closures":null and "message":null come back
     * out; without it those keys would be dropped and the round-trip comparison would fail.
     */
    private val gson: Gson = GsonBuilder().serializeNulls()
        .registerTypeAdapterFactory(DispatchingAdapterFactory())
        .registerTypeAdapterFactory(ModelAdapterFactory())
        .create()

    private fun <T> roundTrip(json: String, type: Class<T>): T {
        val model = gson.fromJson(json, type)
        // The comparison is between parsed JSON trees, not strings, so key order and the newlines
        // inside the raw literals don't matter. Every key and value must still survive, including
        // nulls and unknown keys.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(gson.toJson(model)))
        return model
    }

    @Test
    fun routeLegRefreshKeepsUnknownKeys() {
        val leg = roundTrip("""{"state_of_charge":[80,79],"incidents":[{"id":"7","geometry_index_start":2}],
            "annotation":{"duration":[1.5,2.0],"traffic":["low"]},"closures":null}""", RouteLegRefresh::class.java)
        // Only state_of_charge is unknown at the top level, because incidents, annotation and
        // closures are mapped. Inside annotation, duration is mapped and traffic is kept as an
        // unrecognized name.
        assertEquals(setOf("state_of_charge"), leg.unrecognized.keys)
        assertEquals(2, leg.incidents[0].geometryIndexStart())
        assertEquals(listOf(1.5, 2.0), leg.annotation.duration())
        assertEquals(setOf("traffic"), leg.annotation.unrecognizedPropertiesNames)
        assertNull(leg.closures)
        // An empty object leaves the unknown-key map null rather than empty, so readers of
        // unrecognized must handle null.
        assertNull(gson.fromJson("{}", RouteLegRefresh::class.java).unrecognized)
    }

    @Test
    fun geocodingResponse() {
        val response = roundTrip("""{"type":"FeatureCollection","query":["berlin"],
            "features":[{"id":"place.1","text":"Berlin","place_name":"Berlin, Germany","center":[13.4,52.5]}],
            "attribution":"(c)"}""", GeocodingResponse::class.java)
        assertEquals("Berlin, Germany", response.features[0].placeName)
        assertEquals(listOf("berlin"), response.query)
        val missing = assertThrows(JsonSyntaxException::class.java) {
            gson.fromJson("""{"query":["x"]}""", GeocodingResponse::class.java)
        }
        // Only query is given, so features and attribution are reported together in one message,
        // separated by a space. type is also absent but is not listed, so it is not required.
        assertEquals("Missing required properties: features attribution", missing.cause!!.message)
    }

    @Test
    fun mapMatchingResponseAndTracepoint() {
        val response = roundTrip("""{"code":"Ok","message":null,"matchings":[{"confidence":0.9,"distance":12.0,"duration":3.0,"geometry":"abc"}],
            "tracepoints":[{"matchings_index":0,"alternatives_count":2,"waypoint_index":1,"name":"Main St","location":[1.0,2.0]},null]}""",
            MapMatchingResponse::class.java)
        val point = response.tracepoints[0]
        assertEquals(listOf(0, 2, 1), listOf(point.matchingsIndex, point.alternativesCount, point.waypointIndex))
        assertEquals(2.0, point.location[1], 0.0)
        assertEquals(0.9, response.matchings[0].confidence!!, 0.0)
        // The null second tracepoint is accepted on read. An object holding only message fails, so
        // at least one of the keys it omits is required.
        assertThrows(JsonSyntaxException::class.java) { gson.fromJson("""{"message":"x"}""", MapMatchingResponse::class.java) }
    }

    @Test
    fun matrixResponse() {
        // "distances":null stays null while durations is read as rows of doubles; the model then
        // writes the same tree back.
        val response = roundTrip("""{"code":"Ok","destinations":[{"name":"B"}],"sources":[{"name":"A"}],
            "durations":[[0.0,10.5]],"distances":null}""", MatrixResponse::class.java)
        assertEquals("A", response.sources[0].name())
        assertEquals(10.5, response.durations[0][1], 0.0)
    }

    @Test
    fun optimizationResponseAndWaypoint() {
        val response = roundTrip("""{"code":"Ok","waypoints":[{"waypoint_index":1,"trips_index":0,"name":"A","location":[1.0,2.0]}],
            "trips":[{"geometry":"xyz","legs":[]}]}""", OptimizationResponse::class.java)
        assertEquals(1, response.waypoints[0].waypointIndex)
        assertEquals("xyz", response.trips[0].geometry())
        val missing = assertThrows(JsonSyntaxException::class.java) {
            gson.fromJson("""{"waypoint_index":0,"trips_index":null}""", OptimizationWaypoint::class.java)
        }
        // An explicit null for trips_index counts as missing, and the message uses the property
        // name tripsIndex rather than the JSON key.
        assertEquals("Missing required properties: tripsIndex", missing.cause!!.message)
    }
}
