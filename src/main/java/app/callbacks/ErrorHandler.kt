package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.navigation2.LocationPermissionsHelper

/** The answer to a location permission request: granted when any of the permissions is. */
class ErrorHandler(val kind: Int, val owner: LocationPermissionsHelper) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        owner.permissionStore.setLocationPermissionsGranted(result.values.any { it })
    }
}
