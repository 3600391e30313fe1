/*
 * Runs reverse geocoding through DispatchHolder(token) against a local GeocodingService whose base
 * URL is passed in a system property. A point resolves to a single feature centred on it and named
 * from its coordinates. A token in the wrong form gives a ServicesError inside the Result instead
 * of a thrown exception.
 */
package app.messaging

import com.mapbox.api.geocoding.v5.GeocodingService
import com.mapbox.geojson.Point
import geocoding.GeocodingFeature
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import servicecore.ServicesError

class ReverseGeocodingTest {
    private lateinit var service: GeocodingService

    @Before
    fun start() {
        service = GeocodingService(0)
        // Set before each test and cleared after it, so the local URL does not carry over into
        // other tests.
        System.setProperty("geocoding.base_url", service.baseUrl())
    }

    @After
    fun stop() {
        service.stop()
        System.clearProperty("geocoding.base_url")
    }

    @Test
    fun findsTheAddressAtAPoint() {
        val result = runBlocking { DispatchHolder("pk.test").fetchAddressSuspend(Point.fromLngLat(13.4, 52.52)) }
        val feature = result.getOrThrow().single() as GeocodingFeature
        assertEquals(listOf(13.4, 52.52), feature.center.toList())
        // The name gives the latitude and longitude to five decimals with hemisphere letters,
        // latitude first.
        assertEquals("52.52000 N, 13.40000 E", feature.placeName)
    }

    @Test
    fun refusesATokenOfTheWrongForm() {
        val result = runBlocking { DispatchHolder("token").fetchAddressSuspend(Point.fromLngLat(13.4, 52.52)) }
        assertTrue(result.exceptionOrNull() is ServicesError)
    }
}
