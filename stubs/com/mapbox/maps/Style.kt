// Stands in for the Mapbox map style: keeps the sources, layers (in draw order) and images it is given.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val sources = LinkedHashMap<String, Source>()
    val layers = ArrayList<Layer>()
    val images = HashMap<String, Bitmap>()

    fun styleSourceExists(id: String) = sources.containsKey(id)
    fun styleLayerExists(id: String?) = layers.any { it.layerId == id }
    fun removeStyleImage(id: String) { images.remove(id) }
    fun removeStyleLayer(id: String) { layers.removeAll { it.layerId == id } }
    fun removeStyleSource(id: String) { sources.remove(id) }
    fun getStyleImage(id: String): Bitmap? = images[id]
    fun addImage(id: String, bitmap: Bitmap) { images[id] = bitmap }
    /**
     * An unknown layer id is silently ignored here, unlike Mapbox, which returns an Expected
     * holding an error.
     */
    fun setStyleLayerProperty(layerId: String, property: String, value: Value) { layers.firstOrNull { it.layerId == layerId }?.properties?.set(property, value) }
}
