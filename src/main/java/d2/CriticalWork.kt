package d2

/** Work run inside the store's critical section. */
interface CriticalWork {
    fun b(): Any?
}
