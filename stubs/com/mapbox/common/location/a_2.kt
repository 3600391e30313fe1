// Stands in for a Mapbox common value whose o selects a platform value (19 target SDK, 20 min SDK, 21 device type).
package com.mapbox.common.location

class a_2(@JvmField val o: Int)
