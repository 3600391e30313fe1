package app.ui.overlay

import android.graphics.Bitmap
import android.graphics.Canvas

import java.io.ByteArrayInputStream

import app.navigation2.NavUtils
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

object SvgUtil {
    /**
     * Renders the SVG to a bitmap [size] pixels high, its width following the view box aspect ratio.
     * Returns null if the document has no view box or cannot be read.
     */
    @JvmStatic
    fun renderToBitmap(stream: ByteArrayInputStream, size: Int): Bitmap? {
        try {
            val svg = SVG.getFromInputStream(stream)

            // A width and height of 100% let the document fill whatever canvas it is drawn on.
            // An empty document throws IllegalArgumentException here.
            svg.setDocumentWidth("100%")
            svg.setDocumentHeight("100%")

            val viewBox = svg.documentViewBox
            if (viewBox != null) {
                // Width is size × width / height of the view box, truncated. For example, a 200×100
                // view box at size 50 gives 100 px.
                val bitmap = Bitmap.createBitmap((size / (viewBox.height() / viewBox.width())).toInt(), size, Bitmap.Config.ARGB_8888)
                svg.renderToCanvas(Canvas(bitmap))
                return bitmap
            }
        } catch (e: SVGParseException) {
            NavUtils.logError(e.message.toString(), "SvgUtil")
        } catch (e: IllegalArgumentException) {
            NavUtils.logError(e.message.toString(), "SvgUtil")
        }
        return null
    }
}
