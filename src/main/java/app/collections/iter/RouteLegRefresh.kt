package app.collections.iter

/** The iterator of GeneratorIterable kind 0: each element of the source sequence, transformed by its function. */
class RouteLegRefresh(sequence: GeneratorIterable) : Iterator<Any?> {
    private val elements = (sequence.source as Sequence<*>).iterator()
    @Suppress("UNCHECKED_CAST")
    private val transform = sequence.function as (Any?) -> Any?

    override fun hasNext() = elements.hasNext()

    override fun next() = transform(elements.next())
}
