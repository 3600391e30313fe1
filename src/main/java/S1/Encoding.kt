package S1

/** A payload encoding, by name. */
data class Encoding(val a: String)
