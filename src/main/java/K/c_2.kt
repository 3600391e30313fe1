package K

/** The scale bar's offset from the map's corner (obfuscated name): a left, b top. */
class c_2(@JvmField val a: Float, @JvmField val b: Float)
