/*
 * Runs a blocking resource load on the IO dispatcher and turns its status into either the loaded
 * bytes or an error message that names the URL or the status.
 */
package loading

import app.media.ResourceStatusSwitchMap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.ResourceRequest
import voiceloader.ResourceLoader

/** Loads the request off the main thread: the bytes when available, else an error naming the status. */
suspend fun loadResource(loader: ResourceLoader, request: ResourceRequest): Expected<String, ByteArray> =
    withContext(Dispatchers.IO) {
        val response = loader.load(request)
        // The lookup table maps the status ordinal to a case number, and any value other than 1 to
        // 3 takes the else branch.
        when (ResourceStatusSwitchMap.`$SwitchMap$com$mapbox$common$ResourceLoadStatus`[response.status.ordinal]) {
            // Case 1 succeeds even when data is null, giving an empty array.
            1 -> ExpectedFactory.createValue(response.data ?: ByteArray(0))
            2 -> ExpectedFactory.createError("Unauthorized: ${request.url}")
            3 -> ExpectedFactory.createError("Not found: ${request.url}")
            else -> ExpectedFactory.createError("Unexpected status ${response.status}")
        }
    }
