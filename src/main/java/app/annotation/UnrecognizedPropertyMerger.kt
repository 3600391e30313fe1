package app.annotation

import app.support.SupportUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.mapbox.api.directions.v5.models.LegAnnotation

/** Merges an annotation list that the models do not know (by name) as the known ones are merged. */
class UnrecognizedPropertyMerger(
    private val annotation: LegAnnotation,
    private val refreshed: LegAnnotation?,
    private val offset: Int
) {
    private fun values(annotation: LegAnnotation?, name: String): List<Any>? =
        annotation?.getUnrecognizedProperty(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList()

    fun invoke(name: String): JsonElement? =
        SupportUtils.mergeAnnotations(annotation, refreshed, offset) { values(it, name) }
            ?.let { merged -> JsonArray().apply { merged.forEach { add(it as JsonElement) } } }
}
