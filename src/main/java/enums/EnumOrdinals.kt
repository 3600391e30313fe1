/*
 * Gives Java callers an enum constant's zero-based declaration position.
 */
package enums

object EnumOrdinals {
    @JvmStatic
    fun ordinalOf(value: Enum<*>): Int = value.ordinal
}
