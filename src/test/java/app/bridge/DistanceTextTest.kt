/*
 * Checks the distance text a MultiPurposeHandler builds from FormatterOptions. It covers unit
 * choice by locale and unit type, rounding of the shown number, and spans that make the number
 * bold and the unit smaller.
 */
package app.bridge

import android.graphics.Typeface
import android.text.style.*
import org.robolectric.*
import formatter.FormatterOptions
import formatting.UnitType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DistanceTextTest {
    /**
     * A new handler is built for each call, so each case uses only its own locale and unit type.
     */
    private fun text(locale: Locale, unitType: UnitType, meters: Double) =
        MultiPurposeHandler(FormatterOptions(RuntimeEnvironment.getApplication(), locale, unitType, 10))
            .formatDistance(meters)

    @Test
    fun imperialAndMetricText() {
        assertEquals("90 ft", text(Locale.US, UnitType.IMPERIAL, 30.0).toString())
        // With the same imperial unit type, 30 m is shown in feet for Locale.US but in yards for
        // Locale.UK.
        assertEquals("30 yd", text(Locale.UK, UnitType.IMPERIAL, 30.0).toString())
        assertEquals("1.2 mi", text(Locale.US, UnitType.IMPERIAL, 2000.0).toString())
        // 2000 m keeps one decimal as 1.2 mi, while 10000 m, about 6.2 mi, is shown as a whole 6
        // mi.
        assertEquals("6 mi", text(Locale.US, UnitType.IMPERIAL, 10000.0).toString())
        assertEquals("850 m", text(Locale.US, UnitType.METRIC, 850.0).toString())
        assertEquals("12 km", text(Locale.US, UnitType.METRIC, 12400.0).toString())
    }

    @Test
    fun numberBoldAndUnitSmaller() {
        val text = text(Locale.US, UnitType.METRIC, 2500.0)
        assertEquals("2.5 km", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        // In "2.5 km" the bold span covers "2.5" (0 to 3) and the 0.75 size span covers "km" (4 to
        // 6). The space between them carries neither span.
        assertEquals(0 to 3, text.getSpanStart(bold) to text.getSpanEnd(bold))
        val small = text.getSpans(0, text.length, RelativeSizeSpan::class.java).single()
        assertEquals(0.75f, small.sizeChange)
        assertEquals(4 to 6, text.getSpanStart(small) to text.getSpanEnd(small))
    }
}
