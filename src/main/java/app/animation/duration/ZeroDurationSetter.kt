/*
 * Supplies two shared option blocks that set a ValueAnimator's duration to zero; the private kind
 * only tells the two instances apart, since both branches of invoke do the same thing.
 */
package app.animation.duration

import android.animation.ValueAnimator

/**
 * Options block for `notifyLocationUpdates` that sets the animator's duration to zero.
 * Two shared instances use the same implementation.
 */
class ZeroDurationSetter private constructor(private val kind: Int) : (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        when (kind) {
            0 -> animator.duration = 0L
            else -> animator.duration = 0L
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ZeroDurationSetter(0)

        @JvmField
        val SECOND_INSTANCE = ZeroDurationSetter(1)
    }
}
