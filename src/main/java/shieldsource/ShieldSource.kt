/*
 * A single-method interface, usable as a lambda, that supplies a URL string.
 */
package shieldsource

fun interface ShieldSource {
    fun url(): String
}
