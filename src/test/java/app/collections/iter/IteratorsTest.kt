/*
 * Exercises lazy iteration helpers. GeneratorIterable starts from a seed and applies a step
 * function until it returns null. Its string form takes a match finder and yields IntRanges whose
 * substrings reproduce String.split. DropSpec skips leading elements of a sequence.
 * MultiKindIterator walks an array or a list and then throws NoSuchElementException.
 */
package app.collections.iter

import java.util.NoSuchElementException
import org.junit.Assert.*
import org.junit.Test

class IteratorsTest {
    @Test
    fun generatorYieldsSeedThenStepsUntilNull() {
        // Doubling from 1 gives 1, 2, 4, 8; at 8 the step returns null, which ends the sequence
        // with 8 as its last element.
        val step: (Any?) -> Any? = { if ((it as Int) < 8) it * 2 else null }
        assertEquals(listOf(1, 2, 4, 8), GeneratorIterable(1, { 1 }, step).toList())
        // A seed function that returns null yields no elements, even though the step itself would
        // work.
        assertEquals(emptyList<Any?>(), GeneratorIterable(1, { null }, step).toList())
    }

    @Test
    fun emptyDelimiterSplitsLikeStringSplit() {
        // Every empty match is reported at its index with length 0. For "abc", split("") gives "",
        // "a", "b", "c", "", and the ranges must cut the same pieces.
        val next = { s: CharSequence, from: Int -> s.indexOf("", from).takeIf { it >= 0 }?.let { it to 0 } }
        assertEquals("abc".split(""), GeneratorIterable("abc", next).map { "abc".substring(it as IntRange) }.toList())
    }

    @Test
    fun dropSkipsLeadingElementsLazily() {
        assertEquals(listOf("c"), DropSpec(sequenceOf("a", "b", "c"), 2).toList())
        assertFalse(DropSpec(sequenceOf("a"), 3).iterator().hasNext())
    }

    @Test
    fun arrayAndListIteratorsEndWithNoSuchElement() {
        val array = MultiKindIterator(arrayOf("a", "b"))
        assertEquals(listOf("a", "b"), listOf(array.next(), array.next()))
        expectEnd(array)
        assertFalse(array.hasNext())

        val list = MultiKindIterator(listOf("x"))
        assertEquals("x", list.next())
        expectEnd(list)
    }

    /**
     * Passes only when next() throws NoSuchElementException; any other outcome reaches fail(),
     * whose AssertionError the catch does not swallow.
     */
    private fun expectEnd(iterator: Iterator<*>) {
        try {
            iterator.next()
            fail()
        } catch (expected: NoSuchElementException) {
        }
    }
}
