package K

/** The scale bar's offset from the map's corner: a left, b top. */
class ScaleBarOffset(@JvmField val a: Float, @JvmField val b: Float)
