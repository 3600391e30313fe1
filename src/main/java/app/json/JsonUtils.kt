/*
 * Unwraps each wrapper to its json element, keeping keys; null maps give null.
 */
package app.json

import com.google.gson.JsonElement
import data.json.JsonWrapper

object JsonUtils {
    fun toJsonMap(properties: Map<String, JsonWrapper>?): Map<String, JsonElement>? =
        properties?.mapValues { it.value.json }
}
