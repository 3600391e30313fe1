/*
 * Checks which routes reach the controller's route line. While the navigation has no routes, the
 * style registry decides: with the primary flow in ActiveQueryMode and the secondary flow holding
 * a successful query result, the result's routes are used. Once the navigation publishes routes
 * and a routes result, its routes replace them.
 */
package app.map.route

import android.os.Looper
import app.mode.ActiveQueryMode
import app.navigation.state.NavigationState
import app.result.QueryResultSuccess
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.navigation.base.options.NavigationOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import styles.StyleHolder
import styles.StyleType
import com.mapbox.navigation.core.MapboxNavigation

@RunWith(RobolectricTestRunner::class)
class StyleSetupTest {
    @Test
    fun navigationRoutesOrElseTheStyleQueryReachTheRouteLine() {
        val store = C6.StoreAccess.Store(C6.StoreAccess.State(M9.StateHolder(U6.UiState(NavigationState.RoutePreview, null))))
        val controller = MapRouteController(MapboxMap(), MapPluginProviderDelegate(), P7.RouteLineOptions(), B6.StoreAccessProvider(C6.StoreAccess(store)))
        val navigation = MapboxNavigation(NavigationOptions(RuntimeEnvironment.getApplication(), null))
        controller.onAttached(navigation)
        val preview = m5.NavigationRoute("preview", null)
        // The style registry is reached through the controller's holder, which holds a StyleHolder
        // here.
        val registry = (controller.holder.get() as StyleHolder).registry
        // Putting the primary flow in query mode makes the secondary flow's query result the
        // source of routes.
        registry.styleFlow(StyleType.Primary).value = ActiveQueryMode
        registry.styleFlow(StyleType.Secondary).value = QueryResultSuccess(listOf(preview))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(preview), controller.stateHolder.routes)

        val a = m5.NavigationRoute("a", null)
        // Navigation routes arrive together with a routes result, even an empty one, and take
        // precedence over the query result.
        navigation.routes.value = listOf(a)
        navigation.routesResult.value = U5.RoutesResult(emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(a), controller.stateHolder.routes)
    }
}
