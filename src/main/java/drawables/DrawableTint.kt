/*
 * Lets Java callers tint a drawable through one static call.
 */
package drawables

import android.graphics.drawable.Drawable

object DrawableTint {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = drawable.setTint(color)
}
