package app.collections.iter

/** [sequence] less its first [count] elements. */
class DropSpec<T>(val sequence: Sequence<T>, val count: Int) : Sequence<T> {
    override fun iterator(): Iterator<T> = MultiKindIterator(this)
}
