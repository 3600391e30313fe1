package A7

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

/** Animation defaults: the interpolator of the map's animators. */
object AnimationDefaults {
    @JvmField
    val interpolator: TimeInterpolator = LinearInterpolator()
}
