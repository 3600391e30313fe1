/*
 * Generic sequence whose iterator class is picked from kind; each call to iterator builds a new
 * iterator over this object.
 */
package app.collections.iter

import util.views.IndexedIterator

/**
 * Sequence whose iterator is chosen by [kind]; that iterator reads [source] and [function].
 */
class GeneratorIterable : Sequence<Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val source: Any?
    @JvmField
    val function: Function<*>

    constructor(kind: Int, source: Any?, function: Function1<*, *>) {
        this.kind = kind
        this.source = source
        this.function = function
    }

    constructor(input: CharSequence, function: Function2<*, *, *>) {
        // The CharSequence constructor always uses kind 3, so it reaches the IndexedIterator
        // branch with a two-argument function.
        this.kind = 3
        this.source = input
        this.function = function
    }

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> RouteLegRefresh(this)
        1 -> GeneratorIterator(this)
        2 -> ZipFlow(this)
        else -> IndexedIterator(this)
    }
}
