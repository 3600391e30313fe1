/*
 * Tells whether the device runs Android O (API 26) or newer.
 */
package platform

import android.os.Build

object SdkCheck {
    @JvmStatic
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
