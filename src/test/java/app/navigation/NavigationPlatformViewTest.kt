/*
 * Tests the navigation platform view factory registered on the Flutter engine of the launched
 * activity. A NavigationObserver is installed through NavigationProvider before each test and
 * removed after it. Each view the factory creates adds one listener to each of seven observer
 * lists, and dispose removes them. Bad creation params throw without adding anything. Disposing
 * one view leaves the other view's off-route listener sending events to the plugin's event sink.
 */
package app.navigation

import android.widget.FrameLayout
import com.mapbox.navigation.base.options.NavigationOptions
import app.main.MainActivity
import app.plugin.NavigationPlugin
import app.provider.NavigationProvider
import app.session.NavigationObserver
import com.mapbox.navigation.dropin.NavigationView
import io.flutter.plugin.common.EventChannel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class NavigationPlatformViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navigation = NavigationObserver(NavigationOptions(activity.applicationContext, null))
    private val factory = activity.flutterEngine.platformViewRegistry.getFactory(NavigationPlugin.VIEW_TYPE)

    // Installs the observer before any view is created, so each new view subscribes to this
    // instance.
    @Before
    fun setUp() = NavigationProvider.setup(navigation)

    // Clears the provider so the observer from one test does not reach the next.
    @After
    fun clear() = NavigationProvider.setup(null)

    @Test
    fun factoryCreatesTheViewAndDisposeTakesItsObserversOff() {
        val view = factory.create(activity, 7, mapOf("language" to "en")) as NavigationPlatformView
        assertEquals(mapOf("language" to "en"), view.params)
        assertTrue((view.getView() as FrameLayout).getChildAt(0) is NavigationView)
        val trip = navigation.tripSession!!
        // The seven lists a single view subscribes to: two on the trip session and five on the
        // observer.
        val observed = listOf(trip.bannerListeners!!, trip.offRouteListeners!!, navigation.routeProgressObservers, navigation.locationObservers,
            navigation.routeObservers, navigation.refreshObservers, navigation.fallbackObservers)
        assertEquals(List(7) { 1 }, observed.map { it.size })

        view.dispose()
        assertEquals(List(7) { 0 }, observed.map { it.size })

        // Null params fail with NullPointerException and non-map params fail with
        // ClassCastException, and neither leaves a listener behind.
        assertThrows(NullPointerException::class.java) { factory.create(activity, 8, null) }
        assertThrows(ClassCastException::class.java) { factory.create(activity, 9, "params") }
        assertEquals(List(7) { 0 }, observed.map { it.size })
    }

    @Test
    fun disposingOneViewLeavesTheOtherItsObservers() {
        val first = factory.create(activity, 31, mapOf<Any, Any>())
        factory.create(activity, 32, mapOf<Any, Any>())
        first.dispose()
        val sent = ArrayList<Any?>()
        NavigationPlugin().onListen(null, EventChannel.EventSink { sent.add(it) })
        // Only the second view's off-route listener remains, so exactly one user_off_route event
        // reaches the sink.
        navigation.tripSession!!.offRouteListeners!!.forEach { it.onChanged("{}") }
        assertEquals(listOf("{  \"eventType\": \"user_off_route\",  \"data\": {}}"), sent)
    }
}
