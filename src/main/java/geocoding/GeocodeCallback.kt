package geocoding

import api.response.adapters.ContainerAdapter
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting coroutine with the parsed answer, null for an unsuccessful status, or the failure. */
class GeocodeCallback(private val continuation: CancellableContinuation<GeocodingResponse?>, private val kind: Int) :
    Callback {
    override fun onResponse(call: Call, response: Response) {
        val result = try {
            response.use {
                // Variant 1 of the response adapter reads a geocoding answer.
                if (it.isSuccessful) ContainerAdapter(Gson(), 1).read(JsonReader(it.body!!.charStream())) as GeocodingResponse else null
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
            return
        }
        continuation.resume(result)
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }
}
