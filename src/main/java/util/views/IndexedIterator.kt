package util.views

import app.collections.iter.GeneratorIterable

/**
 * The iterator of GeneratorIterable kind 3: the ranges of the source text between delimiters. Its
 * function gives, from a start index, the next delimiter as (index, length), or null when none is left.
 */
class IndexedIterator(sequence: GeneratorIterable) : Iterator<Any?> {
    private val input = sequence.source as CharSequence
    @Suppress("UNCHECKED_CAST")
    private val nextMatch = sequence.function as (CharSequence, Int) -> Pair<Int, Int>?
    private var start: Int = 0 // -1 once the last range is given
    private var searchStart: Int = 0 // past an empty delimiter, one after start

    override fun hasNext() = start >= 0

    override fun next(): Any? {
        if (start < 0) throw NoSuchElementException()
        val match = if (searchStart > input.length) null else nextMatch(input, searchStart)
        val range = start until (match?.first ?: input.length)
        start = if (match == null) -1 else match.first + match.second
        searchStart = start + if (match?.second == 0) 1 else 0
        return range
    }
}
