package f2

import priority.Priority

object PriorityCodes {
    /** The stored code of a priority. */
    @JvmStatic
    fun a(priority: Priority): Int = priority.value
}
