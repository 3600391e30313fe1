package app.ui.overlay

import android.graphics.Bitmap
import android.graphics.Canvas

import java.io.ByteArrayInputStream

import a2.c_2
import app.navigation2.NavUtils
import w1.C0_2
import w1.L0_2
import w1.V_2

object SvgUtil {
    /**
     * Renders the SVG to a bitmap [size] pixels high, its width following the view box aspect ratio.
     * Returns null if the document has no view box or cannot be read.
     */
    @JvmStatic
    fun renderToBitmap(stream: ByteArrayInputStream, size: Int): Bitmap? {
        try {
            val svg = c_2.H(stream)
            val root = svg.p as V_2?
                ?: throw IllegalArgumentException("SVG document is empty")

            // A width and height of 100% let the document fill whatever canvas it is drawn on.
            root.r = L0_2.s("100%")
            root.s = L0_2.s("100%")

            val viewBox = svg.C()
            if (viewBox != null) {
                // Width is size × right / bottom, truncated. For example, a 200×100 view box at
                // size 50 gives 100 px.
                val bitmap = Bitmap.createBitmap((size / (viewBox.bottom / viewBox.right)).toInt(), size, Bitmap.Config.ARGB_8888)
                svg.S(Canvas(bitmap), null)
                return bitmap
            }
        } catch (e: C0_2) {
            NavUtils.logError(e.message.toString(), "SvgUtil")
        } catch (e: IllegalArgumentException) {
            NavUtils.logError(e.message.toString(), "SvgUtil")
        }
        return null
    }
}
