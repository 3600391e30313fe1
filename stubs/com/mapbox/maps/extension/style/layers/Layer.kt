// Stands in for the Mapbox style layer: keeps each property it is set to.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String, val sourceId: String?) {
    val properties = HashMap<String, Any?>()

    val visibility: Visibility? get() = properties["visibility"] as Visibility?

    open fun visibility(visibility: Visibility): Layer = set("visibility", visibility)

    protected fun <T : Layer> T.set(name: String, value: Any?): T { properties[name] = value; return this }
}

/** Adds the layer above position.above (or on top). */
fun Style.addPersistentLayer(layer: Layer, position: LayerPosition? = null) {
    val below = position?.above?.let { id -> layers.indexOfFirst { it.layerId == id } } ?: -1
    layers.add(if (below < 0) layers.size else below + 1, layer)
}

fun Style.getLayer(id: String): Layer? = layers.firstOrNull { it.layerId == id }

object LayerUtils {
    @JvmStatic
    fun getLayer(style: Style, id: String): Layer? = style.getLayer(id)
}
