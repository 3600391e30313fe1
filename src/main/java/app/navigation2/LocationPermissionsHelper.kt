/*
 * Requests fine and coarse location permission when the component is attached to navigation and
 * keeps permissionStore's granted flag current. If the permission is already granted, true is
 * written to the store and nothing is requested. Otherwise a FragmentActivity gets a
 * PermissionsFragment tagged "MapboxPermissionsLauncherFragment" whose result goes to
 * errorHandler, while other activities use the launcher registered in init. resumeLauncher then
 * refreshes the flag on each resume. onDetached removes that fragment and unregisters the
 * launcher.
 */
package app.navigation2

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.callbacks.ErrorHandler
import app.component.UiComponent
import app.core.Navigation
import app.permissions.LocationPermissionChecker
import app.store.Store
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class LocationPermissionsHelper(activity: ComponentActivity, val permissionStore: Store) :
        UiComponent(1) {
    val activityRef: WeakReference<ComponentActivity> = WeakReference(activity)
    /**
     * Serves as the result callback for both request paths, the registered launcher and the
     * fragment's onResult, so every result arrives at one handler.
     */
    val errorHandler: ErrorHandler = ErrorHandler(2, this)
    val permissionLauncher: ActivityResultLauncher<Array<String>>?

    init {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // registerForActivityResult throws IllegalStateException once the activity has reached
        // STARTED; catching it lets construction finish with a null permissionLauncher, so later
        // launch calls do nothing.
        try {
            activityRef.get()?.let {
                launcher =
                        it.registerForActivityResult(
                                ActivityResultContracts.RequestMultiplePermissions(), errorHandler)
            }
        } catch (exception: IllegalStateException) {
            NavUtils.logWarning(
                    "Unable to request location permissions when view is created late in the " +
                            "activity lifecycle. " + exception.message, TAG)
        }
        permissionLauncher = launcher
    }

    override fun onDetached(mapboxNavigation: Navigation) {
        super.onDetached(mapboxNavigation)

        // A plain ComponentActivity casts to null here, so no fragment is looked up and only the
        // launcher is unregistered.
        val activity = activityRef.get() as? FragmentActivity
        if (activity != null && !activity.isFinishing) {
            val fragmentManager = activity.supportFragmentManager
            val launcherFragment =
                    fragmentManager.findFragmentByTag(
                            "MapboxPermissionsLauncherFragment")
            if (launcherFragment != null) {
                fragmentManager
                        .beginTransaction()
                        .remove(launcherFragment)
                        .commitAllowingStateLoss()
            }
        }
        permissionLauncher?.unregister()
    }

    override fun onAttached(mapboxNavigation: Navigation) {
        super.onAttached(mapboxNavigation)
        val permissionGranted =
                LocationPermissionChecker.isGranted(
                        mapboxNavigation.navigationOptions.applicationContext)
        // When permission is already granted, the method returns before resumeLauncher, so no
        // resume monitoring starts for this attach.
        if (permissionGranted) {
            scope().launch {
                permissionStore.setLocationPermissionsGranted(true)
            }
            return
        }

        val activity = activityRef.get() as? FragmentActivity
        val permissions = LOCATION_PERMISSIONS
        if (activity != null) {
            val handler: ErrorHandler = errorHandler
            val launcherFragment =
                    PermissionsFragment().also { fragment ->
                        fragment.permissions = permissions
                        fragment.onResult = handler
                    }
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val existingFragment =
                    fragmentManager.findFragmentByTag(
                            "MapboxPermissionsLauncherFragment")
            // The leftover fragment is removed in the same transaction that adds the new one, so
            // repeated attaches don't stack fragments under that tag.
            if (existingFragment != null) {
                transaction.remove(existingFragment)
            }
            // Added with commitAllowingStateLoss, as in onDetached, because attaching can happen
            // after the activity has saved its state.
            transaction
                    .add(
                            launcherFragment,
                            "MapboxPermissionsLauncherFragment")
                    .commitAllowingStateLoss()
        } else {
            // If registration failed in init, the launcher is null and no request is shown.
            permissionLauncher?.launch(permissions)
        }

        // Runs for both request paths, so the store picks up the user's decision when the activity
        // resumes.
        resumeLauncher(this, scope())
    }

    companion object {
        val TAG: String = NavUtils::class.java.simpleName
        val LOCATION_PERMISSIONS =
                arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
