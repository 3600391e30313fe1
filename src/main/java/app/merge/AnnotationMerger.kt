package app.merge

import app.annotation.AnnotationKeys
import app.navigation2.NavUtils
import com.mapbox.api.directions.v5.models.LegAnnotation

object AnnotationMerger {
    /**
     * The annotation's values with those from [offset] on replaced by the refreshed ones, keeping its
     * size; null when the annotation lacks them or has fewer than [offset].
     */
    fun <T> merge(annotation: LegAnnotation, refreshed: LegAnnotation?, offset: Int, key: AnnotationKeys.Key<T>): List<T>? =
        merge(key.values(annotation), refreshed?.let(key.values), offset)

    fun <T> merge(old: List<T>?, new: List<T>?, offset: Int): List<T>? {
        if (old == null) return null
        if (old.size < offset) {
            NavUtils.logError("Annotations sizes mismatch: index=$offset, expected_size=${old.size}", "AnnotationsRefresher")
            return null
        }
        val replaced = (new ?: emptyList()).take(old.size - offset)
        return old.take(offset) + replaced + old.drop(offset + replaced.size)
    }
}
