package K

/** The scale bar's offset from the map's corner. */
class ScaleBarOffset(@JvmField val left: Float, @JvmField val top: Float)
