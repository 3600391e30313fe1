package info

import android.content.Context
import android.os.Build

object InfoManager {
    /** Whether the app runs as an instant app; false without a context or before Android O. */
    @JvmStatic
    fun isInstantApp(context: Context?): Boolean =
        context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.isInstantApp
}
