/*
 * Checks that FunctionAdapter unpacks a Pair or Triple into the two- or three-argument function it
 * wraps. Each component arrives as a separate argument, in order.
 */
package app.flow

import kotlin.jvm.internal.Lambda
import org.junit.Assert.assertEquals
import org.junit.Test

class FunctionAdapterTest {
    /**
     * Carries the joined arguments, so an assertion can see which values arrived and in what
     * order.
     */
    class Result(val text: String) : b6.SpreadResult

    @Test
    fun spreadsPairAndTriple() {
        // The Lambda arity, 2 here and 3 below, matches the interface each object implements.
        // Joined text such as "a+b" shows both components arrived in order.
        val pairFunction = object : Lambda<Any?>(2), z9.TwoArgFunction {
            override fun g(first: Any?, second: Any?) = Result("$first+$second")
        }
        val tripleFunction = object : Lambda<Any?>(3), z9.ThreeArgFunction {
            override fun d(first: Any?, second: Any?, third: Any?) = Result("$first+$second+$third")
        }
        assertEquals("a+b", (FunctionAdapter(pairFunction).invoke(Pair("a", "b")) as Result).text)
        assertEquals("a+b+c", (FunctionAdapter(tripleFunction).invoke(Triple("a", "b", "c")) as Result).text)
    }

    @Test
    fun spreadsKotlinTriple() {
        val function = object : Lambda<Any?>(3), z9.ThreeArgFunction {
            override fun d(first: Any?, second: Any?, third: Any?) = Result("$first$second$third")
        }
        assertEquals("xyz", (FunctionAdapter(function).invoke(Triple("x", "y", "z")) as Result).text)
    }
}
