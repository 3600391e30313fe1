package f2

import priority.Priority

object a_2 {
    /** The stored code of a priority. */
    @JvmStatic
    fun a(priority: Priority): Int = priority.value
}
