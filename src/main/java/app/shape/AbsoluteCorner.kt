package app.shape

/** A corner of a fixed size in pixels. */
class AbsoluteCorner(@JvmField val size: Int)
