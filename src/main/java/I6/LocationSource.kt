package I6

import com.mapbox.maps.plugin.locationcomponent.LocationProvider

/** The navigation view's location source: the provider the puck follows. */
class LocationSource(@JvmField val provider: LocationProvider)
