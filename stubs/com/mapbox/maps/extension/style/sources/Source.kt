// Stands in for the Mapbox style source and its look-up.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
    fun bindTo(style: Style) { style.sources[sourceId] = this }
}

inline fun <reified T : Source> Style.getSourceAs(id: String): T? = sources[id] as? T
