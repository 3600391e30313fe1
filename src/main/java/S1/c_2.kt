package S1

/** A payload encoding, by name. */
data class c_2(val a: String)
