package linestate

/** Line positions and which of the two lines the point is on. */
data class LineInfo(val line1: Double?, val line2: Double?, val onLine1: Boolean?, val onLine2: Boolean?)
