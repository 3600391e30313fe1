/*
 * Returns the held response's value, or null when the holder has no response.
 */
package pipeline

import store.ResponseHolder

object ResultExtractor : (ResponseHolder) -> Any? {

    override fun invoke(holder: ResponseHolder): Any? {
        val response = holder.response ?: return null
        return response.value
    }
}
