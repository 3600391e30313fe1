package F6

import com.mapbox.maps.MapView

/** The map's component in route preview: a the store, b the map view, c the store access. */
class RoutePreviewMapComponent(@JvmField val a: C6.StoreAccess.Store, @JvmField val b: MapView, @JvmField val c: C6.StoreAccess)
