package styledefaults

import style.MapStyleSpec

object StyleDefaults {
    /** No style chosen: the view keeps its own. */
    @JvmField
    val DEFAULT = MapStyleSpec(null)
}
