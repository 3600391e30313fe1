package coreutils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CoreTextUtils {
    /** At most six decimals, with no trailing zeros: 13.4 gives "13.4". */
    @JvmStatic
    fun formatCoordinate(value: Double): String =
        DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US)).format(value)

    /** Null for no parts. */
    @JvmStatic
    fun join(delimiter: String, parts: Array<Any?>): String? =
        if (parts.isEmpty()) null else parts.joinToString(delimiter)

    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
