package app.annotation

import app.merge.AnnotationMerger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.mapbox.api.directions.v5.models.LegAnnotation

/** Merges an annotation list that the models do not know (by name) as [AnnotationMerger] merges the known ones. */
class UnrecognizedPropertyMerger(
    private val annotation: LegAnnotation,
    private val refreshed: LegAnnotation?,
    private val offset: Int
) {
    private fun values(annotation: LegAnnotation?, name: String): List<JsonElement>? =
        annotation?.getUnrecognizedProperty(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList()

    fun invoke(name: String): JsonElement? =
        AnnotationMerger.merge(values(annotation, name), values(refreshed, name), offset)
            ?.let { merged -> JsonArray().apply { merged.forEach(::add) } }
}
