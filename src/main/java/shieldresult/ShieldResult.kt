package shieldresult

import com.mapbox.api.directions.v5.models.MapboxShield
import com.mapbox.api.directions.v5.models.ShieldSprite

/** A rendered shield: its URL, SVG bytes, shield and sprite. */
class ShieldResult(val url: String, val svgBytes: ByteArray, val shield: MapboxShield, val sprite: ShieldSprite)
