package arrowoptions

import android.graphics.drawable.Drawable

/** How the maneuver arrow looks and where it sits. */
class ArrowOptions(
    val arrowColor: Int,
    val arrowCasingColor: Int,
    val arrowHeadIcon: Drawable,
    val arrowHeadCasingIcon: Drawable,
    val aboveLayerId: String?,
    val shaftWidth: Double = 3.0,
    val shaftCasingWidth: Double = 4.0,
    val headIconSize: Double = 1.0,
    val headCasingIconSize: Double = 1.2
)
