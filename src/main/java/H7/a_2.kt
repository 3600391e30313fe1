package H7

import android.animation.ValueAnimator

/** More set-up for an animator (obfuscated name). */
typealias a_2 = (ValueAnimator) -> Unit
