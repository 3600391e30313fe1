package app.flow

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationProvider

/** A marker shown on the map as soon as it is made: a location component's puck, or a marker layer's point annotation. */
class PuckState {
    /** The component draws puck where provider says the user is. */
    constructor(component: LocationComponentPlugin, puck: LocationPuck, provider: LocationProvider) {
        component.locationProvider = provider
        component.locationPuck = puck
    }

    constructor(markers: U6.MarkerLayer, mapView: MapView, options: PointAnnotationOptions) {
        markers.shown.getOrPut(mapView) { ArrayList() }.add(options)
    }
}
