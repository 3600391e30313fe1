package app.collections.iter

/** The iterator of GeneratorIterable kind 2: the elements of the source sequence that its function accepts. */
class ZipFlow(sequence: GeneratorIterable) : Iterator<Any?> {
    private val elements = (sequence.source as Sequence<*>).iterator()
    @Suppress("UNCHECKED_CAST")
    private val accepts = sequence.function as (Any?) -> Boolean
    private var nextState = -1 // -1 unknown, 0 done, 1 ready
    private var nextItem: Any? = null

    override fun hasNext(): Boolean {
        while (nextState < 0) {
            if (!elements.hasNext()) nextState = 0
            else elements.next().let { if (accepts(it)) { nextItem = it; nextState = 1 } }
        }
        return nextState == 1
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        nextState = -1
        return nextItem
    }
}
