package arrowoffsets

/** The arrow head icons' x, y offsets. */
object ArrowOffsets {
    val headCasingOffset = doubleArrayOf(0.0, -7.0)
    val headOffset = doubleArrayOf(0.0, -7.0)
}
