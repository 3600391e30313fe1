/*
 * Tests AppPackageHelper in three roles. It builds a provider graph from the application context,
 * answers package manager queries for the app's own package, and formats a count of seconds into
 * styled text. The format helpers read back the StyleSpan and RelativeSizeSpan ranges, so both the
 * wording and the emphasis are checked.
 */
package app.helper

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class AppPackageHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun providerGraphIsBuiltFromTheContext() {
        val component = AppPackageHelper(context, false).createComponent()
        assertSame(context, component.contextProvider())
        // The root provider yields a list whose first entry is itself a list; the default provider
        // sits at index 0 of it and the result sink at index 3, the sink holding the package name
        // and resources.
        val root = component.rootProvider() as List<*>
        val composite = root[0] as List<*>
        assertSame(component.defaultProvider(), composite[0])
        assertSame(component.resultSinkProvider(), composite[3])
        assertEquals(listOf(context.packageName, context.resources), component.resultSinkProvider())
        // Built without a context, createComponent throws IllegalStateException.
        assertTrue(runCatching { AppPackageHelper().createComponent() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun packageQueries() {
        val helper = AppPackageHelper(context, false)
        assertEquals(context.packageName, helper.getApplicationInfo(0, context.packageName).packageName)
        assertEquals(context.packageName, helper.getPackageInfo(0, context.packageName).packageName)
        assertTrue(runCatching { helper.getPackageInfo(0, "no.such.app") }.exceptionOrNull() is PackageManager.NameNotFoundException)
        assertFalse(helper.isInstantApp())
    }

    private fun format(seconds: Number) = AppPackageHelper(context, false).format(seconds) as Spanned

    // Only spans scaled by exactly 2 count as enlarged parts.
    private fun Spanned.bigParts() = getSpans(0, length, RelativeSizeSpan::class.java)
        .filter { it.sizeChange == 2f }.map { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

    @Test
    fun durationsAreWrittenWithBoldNumbers() {
        // 93 900 s is 1 day (86 400 s) plus 7 500 s, which is 2 h (7 200 s) plus 300 s, that is 5
        // min. Every number is bold, but only the day and hour numbers are enlarged.
        val text = format(93_900)
        assertEquals("1 day 2 h 5 min", text.toString())
        assertEquals(listOf("1", "2", "5"), text.getSpans(0, text.length, StyleSpan::class.java)
            .filter { it.style == Typeface.BOLD }.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        assertEquals(listOf("1", "2"), text.bigParts())
        // Zero-valued units are left out: 3 days plus 89 s gives 3 days 1 min, and 7 170 s, which
        // is 119.5 min, comes out as 2 h.
        assertEquals("3 days 1 min", format(3 * 86_400 + 89).toString())
        assertEquals("2 h", format(7_170).toString())
        val zero = format(0)
        // Zero seconds yields the text < 1 min, with the whole < 1 enlarged.
        assertEquals("< 1 min", zero.toString())
        assertEquals(listOf("< 1"), zero.bigParts())
    }
}
