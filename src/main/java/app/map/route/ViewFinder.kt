/*
 * Draws a drawable into a new ARGB_8888 bitmap of its intrinsic size.
 */
package app.map.route

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object ViewFinder {
    /** The drawable drawn at its intrinsic size. */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        // A drawable without intrinsic size reports -1, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Without these bounds the drawable draws where it last was.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
