package s1

/** Gets the location settings outcome code. */
fun interface a_2 {
    fun b(code: Int)
}
