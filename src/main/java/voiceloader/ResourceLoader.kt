package voiceloader

import com.mapbox.common.ResourceLoadStatus
import resource.ResourceRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** A loaded resource: its status and, when available, its bytes. */
class ResourceResponse(@JvmField val status: ResourceLoadStatus, @JvmField val data: ByteArray?)

/**
 * Loads a request over HTTP. The service's address is the system property "voice.base_url", by
 * default https://api.mapbox.com.
 */
open class ResourceLoader {
    open fun load(request: ResourceRequest): ResourceResponse {
        val base = System.getProperty("voice.base_url") ?: DEFAULT_BASE_URL
        val connection = URL(request.url.replaceFirst(DEFAULT_BASE_URL, base)).openConnection() as HttpURLConnection
        try {
            return when (val code = connection.responseCode) {
                in 200..299 -> ResourceResponse(ResourceLoadStatus.AVAILABLE, connection.inputStream.use { it.readBytes() })
                401, 403 -> ResourceResponse(ResourceLoadStatus.UNAUTHORIZED, null)
                404 -> ResourceResponse(ResourceLoadStatus.NOT_FOUND, null)
                else -> throw IOException("HTTP $code")
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://api.mapbox.com"
    }
}
