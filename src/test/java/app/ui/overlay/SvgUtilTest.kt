/*
 * SvgUtil.renderToBitmap scales SVG text to the asked height and keeps the view box's aspect
 * ratio. It gives null for text it cannot parse and for an svg without a viewBox.
 */
package app.ui.overlay

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class SvgUtilTest {
    private fun render(svg: String, size: Int) = SvgUtil.renderToBitmap(ByteArrayInputStream(svg.toByteArray()), size)

    @Test
    fun shieldRendersAtTheAskedHeightWithTheViewBoxRatio() {
        // The view box starts off the origin: only its width and height give the ratio.
        val bitmap = render("""<svg xmlns="http://www.w3.org/2000/svg" viewBox="10 10 200 100"><rect x="10" y="10" width="200" height="100" fill="#f00"/></svg>""", 50)!!
        // A 200 by 100 view box drawn at height 50 gets width 50 × 200 / 100 = 100.
        assertEquals(listOf(100, 50), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun badSvgOrNoViewBoxGivesNull() {
        assertNull(render("not svg <", 50))
        assertNull(render("""<svg xmlns="http://www.w3.org/2000/svg" width="10" height="10"/>""", 50))
    }
}
