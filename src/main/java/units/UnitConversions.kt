package units

import com.mapbox.turf.TurfConversion

object UnitConversions {
    /** Each unit's length of one radian of the earth, from Turf. */
    @JvmField
    val FACTORS: Map<String, Double> = listOf("meters", "miles", "yards", "feet", "kilometers")
        .associateWith { TurfConversion.radiansToLength(1.0, it) }
}
