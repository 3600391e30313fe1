/*
 * Tells whether a view's resolved layout direction is right-to-left.
 */
package viewutils

import android.view.View

object RtlUtils {
    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
