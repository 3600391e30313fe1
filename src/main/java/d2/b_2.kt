package d2

/** Work run inside the store's critical section. */
interface b_2 {
    fun b(): Any?
}
