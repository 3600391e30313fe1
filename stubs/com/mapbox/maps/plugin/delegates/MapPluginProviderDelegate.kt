// Stands in for the Mapbox map's plugins: gestures and the location component.
package com.mapbox.maps.plugin.delegates

import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

open class MapPluginProviderDelegate {
    val gesturesPlugin = GesturesPlugin()
    val locationComponentPlugin = LocationComponentPlugin()
}
