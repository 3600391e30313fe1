package formatter

import android.content.Context
import formatting.UnitType
import java.util.Locale

/** Formats distances as display text. */
interface DistanceTextFormatter

/** What distance text is built with: the unit system, locale and small-unit rounding step. */
class FormatterOptions(
    @JvmField val context: Context,
    @JvmField val locale: Locale,
    @JvmField val unitType: UnitType,
    @JvmField val roundingIncrement: Int,
)
