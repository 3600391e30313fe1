/*
 * Carries a distance, its display text, its unit name and its unit type.
 */
package formatting

data class FormattingData (
    val distance:Double,
    val distanceAsString:String,
    val turfDistanceUnit:String,
    val unitType:UnitType
)
