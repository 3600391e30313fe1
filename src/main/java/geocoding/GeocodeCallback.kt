package geocoding

import com.google.gson.Gson
import geocodingmodels.GeocodeResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting coroutine with the parsed answer, null for an unsuccessful status, or the failure. */
class GeocodeCallback(private val continuation: CancellableContinuation<GeocodeResponse?>, private val kind: Int) :
    Callback {
    override fun onResponse(call: Call, response: Response) {
        val result = try {
            response.use {
                if (it.isSuccessful) Gson().fromJson(it.body!!.charStream(), GeocodeResponse::class.java) else null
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
