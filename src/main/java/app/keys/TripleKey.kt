package app.keys

/** A key of three 32-bit parts, most significant first. */
class TripleKey(val high: Int, val middle: Int, val low: Int)
