/*
 * Checks whether the app holds a location permission; either one granted is enough.
 */
package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * checkSelfPermission needs API level 23 or higher.
 */
object LocationPermissionChecker {
    /** True when fine or coarse location is granted. */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
