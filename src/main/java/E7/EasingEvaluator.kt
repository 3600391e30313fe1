package E7

import android.animation.TimeInterpolator
import android.animation.TypeEvaluator

/** Eases an animation and moves a number between two ends, keeping the last value it gave. */
class EasingEvaluator : TimeInterpolator, TypeEvaluator<Number> {
    @JvmField
    var lastValue: Double? = null

    override fun getInterpolation(input: Float) = input * input * (3 - 2 * input)

    override fun evaluate(fraction: Float, start: Number, end: Number): Number =
        (start.toDouble() + fraction * (end.toDouble() - start.toDouble())).also { lastValue = it }
}
