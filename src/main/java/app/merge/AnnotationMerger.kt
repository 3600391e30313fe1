package app.merge

import app.annotation.AnnotationKeys
import app.support.SupportUtils
import com.mapbox.api.directions.v5.models.LegAnnotation

object AnnotationMerger {
    /** The annotation's [key] values with those from [offset] on replaced by the refreshed ones (see SupportUtils.mergeAnnotations). */
    @Suppress("UNCHECKED_CAST")
    fun <T> merge(annotation: LegAnnotation, refreshed: LegAnnotation?, offset: Int, key: AnnotationKeys.Key<T>): List<T>? =
        SupportUtils.mergeAnnotations(annotation, refreshed, offset) { it?.let(key.values) as List<Any>? } as List<T>?
}
