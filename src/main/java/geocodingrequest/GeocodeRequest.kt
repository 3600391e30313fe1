package geocodingrequest

import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A geocoding query. The service's address is the system property "geocoding.base_url", by default
 * the public one.
 */
class GeocodeRequest(
    private val query: String,
    private val accessToken: String,
    private val proximity: String?,
    private val geocodingTypes: String?
) {
    private var call: Call? = null

    /** The one HTTP call of this request, made on first use. */
    @Synchronized
    fun call(): Call = call ?: client.newCall(Request.Builder().url(url()).build()).also { call = it }

    private fun url() = System.getProperty("geocoding.base_url", "https://api.mapbox.com").toHttpUrl().newBuilder()
        .addPathSegments("geocoding/v5/mapbox.places")
        .addPathSegment("$query.json")
        .addQueryParameter("access_token", accessToken)
        .apply {
            if (proximity != null) addQueryParameter("proximity", proximity)
            if (geocodingTypes != null) addQueryParameter("types", geocodingTypes)
        }
        .build()

    private companion object {
        val client = OkHttpClient()
    }
}
