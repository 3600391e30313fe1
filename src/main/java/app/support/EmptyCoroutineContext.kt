/*
 * Implements a coroutine context that holds no elements: every key lookup returns null, folding
 * returns the initial value untouched, and removing a key changes nothing.
 */
package app.support

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    /**
     * Adding another context returns that context unchanged, so this object is the identity for
     * context addition.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun <R> fold(initial: R,
        operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
