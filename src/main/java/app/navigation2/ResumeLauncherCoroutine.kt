/*
 * Keeps the stored location permission flag in step with the system each time the activity
 * resumes.
 */
package app.navigation2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.permissions.LocationPermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Re-checks the location permissions every time the activity is resumed.
internal fun resumeLauncher(owner: LocationPermissionsHelper, scope: CoroutineScope) {
    scope.launch {
        val activity = owner.activityRef.get()
        if (activity != null) {
            // Suspends until the activity is destroyed and re-checks the permission on each entry
            // to RESUMED; a cleared reference skips this.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                owner.permissionStore.setLocationPermissionsGranted(
                        LocationPermissionChecker.isGranted(activity))
            }
        }
    }
}
