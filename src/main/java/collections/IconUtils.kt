/*
 * Copies a double array into a list of boxed doubles.
 */
package collections

object IconUtils {
    @JvmStatic
    fun toList(offset: DoubleArray): List<Double> = offset.toList()
}
