package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object LocationPermissions {
    @JvmStatic
    fun areGranted(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
