/*
 * Yields items lazily: first a seed from the source supplier, then the step function applied to
 * the previous item, stopping at the first null. For example, seed 1 with a doubling step gives 1,
 * 2, 4 and on.
 */
package app.collections.iter

import java.util.NoSuchElementException

class GeneratorIterator(@JvmField val sequence: GeneratorIterable) : Iterator<Any?> {
    @JvmField
    var nextState: Int = -2 // -2 before the seed is taken, -1 when the next item is due, 0 at the end, 1 when an item is ready
    @JvmField
    var nextItem: Any? = null

    @Suppress("UNCHECKED_CAST")
    fun calcNext() {
        // The !! holds because state -1 is set only after a non-null item was returned.
        nextItem = if (nextState == -2)
            (sequence.source as () -> Any?).invoke()
        else
            (sequence.function as (Any) -> Any?).invoke(nextItem!!)
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): Any? {
        if (nextState < 0)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0)
            calcNext()
        return nextState == 1
    }
}
