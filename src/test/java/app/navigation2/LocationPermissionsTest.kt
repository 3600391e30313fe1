/*
 * Robolectric tests check how LocationPermissionsHelper records and asks for location permissions.
 * When the app already holds a location permission, the store's locationPermissionsGranted flag
 * turns true and no fragment tagged "MapboxPermissionsLauncherFragment" is added. Otherwise that
 * fragment asks for LOCATION_PERMISSIONS, each resume checks the grant again, and onDetached
 * removes the fragment. On a plain ComponentActivity the helper takes answers through the
 * activity's result registry until it is detached. The @After step resets NavigationProvider so
 * that no test sees the navigation created by an earlier one.
 */
package app.navigation2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import app.core.Navigation
import com.mapbox.navigation.base.options.NavigationOptions
import app.provider.NavigationProvider
import app.store.Store
import com.eopeter.fluttermapboxnavigation.activity.NavigationActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LocationPermissionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Passing null clears the navigation that building NavigationActivity installs, so
     * NavigationProvider.currentNavigation() starts empty in the next test.
     */
    @After
    fun clear() = NavigationProvider.setup(null)

    @Test
    fun grantedPermissionIsStoredOnAttach() {
        // Only coarse location is granted, yet the flag still becomes true, so one granted
        // permission is expected to be enough.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Idling the main looper runs the work posted during setup, so the flag is settled before
        // the asserts read it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.store.locationPermissionsGranted.value)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MapboxPermissionsLauncherFragment"))
    }

    @Test
    fun fragmentAsksAndEachResumeRechecksAndDetachRemovesIt() {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("MapboxPermissionsLauncherFragment"))
        // The shadow records the last runtime request, which must be exactly the helper's
        // LOCATION_PERMISSIONS array in the same order.
        assertArrayEquals(LocationPermissionsHelper.LOCATION_PERMISSIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertFalse(activity.store.locationPermissionsGranted.value)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // No permission answer is delivered here; the flag turns true only because the pause and
        // resume cycle makes the activity check the grant again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.store.locationPermissionsGranted.value)

        // A helper built after the activity has started is expected to leave permissionLauncher
        // null and log a "created late" message under the nav-sdk tag instead of failing.
        val late = LocationPermissionsHelper(activity, Store())
        assertNull(late.permissionLauncher)
        assertTrue(ShadowLog.getLogsForTag("nav-sdk").any { it.msg.contains("created late") })
        // Even this late helper's onDetached is expected to remove the tagged fragment, and
        // executePendingTransactions commits that removal before the lookup.
        late.onDetached(NavigationProvider.currentNavigation()!!)
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("MapboxPermissionsLauncherFragment"))
    }

    @Test
    fun attachingAfterTheStateIsSavedStillAddsTheFragment() {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        // Once state is saved, an ordinary fragment commit would throw, and the test expects the
        // helper to add the fragment anyway.
        controller.pause().stop().saveInstanceState(Bundle())
        val activity = controller.get()
        LocationPermissionsHelper(activity, Store()).onAttached(NavigationProvider.currentNavigation()!!)
        activity.supportFragmentManager.executePendingTransactions()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("MapboxPermissionsLauncherFragment"))
    }

    @Test
    fun launcherAsksWithoutFragmentsAndGoesOnDetach() {
        // The activity is only created, not started, so the helper can register its result
        // launcher before start and ask without any fragment.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        val store = Store()
        val helper = LocationPermissionsHelper(activity, store)
        val navigation = Navigation(NavigationOptions(app, null))
        helper.onAttached(navigation)
        // Starting and resuming the activity is what sends the request that the shadow then
        // records.
        controller.start().resume()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(LocationPermissionsHelper.LOCATION_PERMISSIONS, request.requestedPermissions)
        // The fake answer denies the first permission and grants the second, and one grant is
        // enough for the store flag to become true.
        val answer = Intent().putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, request.requestedPermissions)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, answer))
        assertTrue(store.locationPermissionsGranted.value)

        helper.onDetached(navigation)
        // After onDetached nothing is registered for the request code, so dispatchResult returns
        // false and the answer is dropped.
        assertFalse(activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, answer))
    }
}
