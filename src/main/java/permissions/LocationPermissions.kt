/*
 * Forwards to LocationPermissionChecker.isGranted; @JvmStatic lets Java call it as a static
 * method.
 */
package permissions

import android.content.Context
import app.permissions.LocationPermissionChecker

object LocationPermissions {
    @JvmStatic
    fun areGranted(context: Context): Boolean = LocationPermissionChecker.isGranted(context)
}
