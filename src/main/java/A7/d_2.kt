package A7

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

/** Animation defaults (obfuscated name): b the interpolator of the map's animators. */
object d_2 {
    @JvmField
    val b: TimeInterpolator = LinearInterpolator()
}
