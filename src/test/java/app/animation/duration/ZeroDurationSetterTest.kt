/*
 * Checks that ZeroDurationSetter.SECOND_INSTANCE, called with an animator whose duration is 300,
 * leaves it with a duration of 0; Robolectric supplies the Android ValueAnimator.
 */
package app.animation.duration

import android.animation.ValueAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZeroDurationSetterTest {
    @Test
    fun animatorDurationIsSetToZero() {
        val animator = ValueAnimator.ofInt(0, 1).apply { duration = 300 }
        ZeroDurationSetter.SECOND_INSTANCE(animator)
        assertEquals(0L, animator.duration)
    }
}
