/*
 * Builds FormattingData for distances in one of two ways: printed with locale-aware grouping and
 * decimals, or rounded to whole increments.
 */
package formatting

import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

internal object DistanceFormatter {
    val englishLanguage = Locale("en").language

    fun format(
        distance: Double,
        decimalLimit:Int,
        turfDistanceUnit:String,
        unitType:UnitType,
        locale:Locale
    ): FormattingData {
        // With an English locale and decimalLimit 1, 1234.567 becomes "1,234.6".
        val numberFormat = NumberFormat.getNumberInstance(locale)
        numberFormat.maximumFractionDigits = decimalLimit
        val distanceAsString = numberFormat.format(distance)

        return FormattingData(
            distance,
            distanceAsString,
            turfDistanceUnit,
            unitType
        )
    }

    /**
     * A negative distance gives 0, and an increment of zero or less truncates. Otherwise 137.6 in
     * increments of 50 rounds to 138 and then floors to 100. Anything below one increment, such as
     * 20, becomes 50.
     */
    fun formatRounded(distance:Double, incrementsOf:Int, unitType: UnitType, turfDistanceUnit:String):FormattingData{
        val d = when{
            distance<0 -> 0
            incrementsOf<=0 -> distance.toInt()
            else -> distance.roundToInt().let {
                when {
                    it < incrementsOf -> incrementsOf
                    else -> (it / incrementsOf) * incrementsOf
                }
            }
        }
        return FormattingData(d.toDouble(),d.toString(),turfDistanceUnit,unitType)
    }
}
