package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object DrawableUtils {
    /** The bitmap as a drawable [size] pixels high, its width keeping the aspect ratio. */
    @JvmStatic
    fun createScaledDrawable(bitmap: Bitmap, size: Int, resources: Resources): Drawable {
        val drawable = BitmapDrawable(resources, bitmap)
        drawable.setBounds(0, 0, size * bitmap.width / bitmap.height, size)
        return drawable
    }
}
