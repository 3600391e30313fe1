package F6

import com.mapbox.maps.MapView

/** The map's component in route preview: the store, the map view and the store access. */
class RoutePreviewMapComponent(@JvmField val store: C6.StoreAccess.Store, @JvmField val mapView: MapView, @JvmField val access: C6.StoreAccess)
