package app.graph

/** A path along road graph [edges], from a share of the first edge to a share of the last, [length] metres long. */
data class EdgePath(val edges: List<Long>, val percentAlongBegin: Double, val percentAlongEnd: Double, val length: Double)
