// Stands in for the Mapbox scale-bar settings: keeps the margins it is given.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings {
    var marginTop = 4f
    var marginLeft = 4f
}
