/*
 * NavigationActivity is started with route options in its intent while the test listens on the
 * plugin's event sink. Three walking coordinates must yield one route_built event whose route has
 * two legs and is also shown in the navigation view. A single coordinate yields only
 * route_build_failed.
 */
package com.eopeter.fluttermapboxnavigation.activity

import android.content.Intent
import app.plugin.NavigationPlugin
import io.flutter.plugin.common.EventChannel
import navimpl.NavApiImpl
import org.json.JSONArray
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import routing.ExpectedHandler

@RunWith(RobolectricTestRunner::class)
class NavigationActivityRoutesTest {
    private val sent = ArrayList<JSONObject>()

    /**
     * The sink is registered before each test so events sent during the activity's startup are
     * captured.
     */
    @Before
    fun listen() = NavigationPlugin().onListen(null, EventChannel.EventSink { sent.add(JSONObject(it as String)) })

    private fun start(coordinates: String): NavigationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java)
            .putExtra(NavigationActivity.ROUTE_OPTIONS, """{"coordinates":"$coordinates","profile":"walking"}""")
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
    }

    @Test
    fun routesAskedForAreSentAndShown() {
        val activity = start("13.4,52.5;13.4,52.51;13.41,52.51")
        assertEquals("route_built", sent.single().getString("eventType"))
        val route = JSONObject(JSONArray(sent.single().getString("data")).getString(0))
        // Three coordinates make two legs, one between each pair of neighbours.
        assertEquals(2, route.getJSONArray("legs").length())
        assertEquals(1790.0, route.getDouble("distance"), 5.0)
        // Duration is distance divided by 1.4: about 1790 gives about 1279.
        assertEquals(route.getDouble("distance") / 1.4, route.getDouble("duration"), 0.01)
        val shown = (activity.binding.navigationView.api as NavApiImpl).store.routes.single() as ExpectedHandler
        assertEquals(route.getDouble("distance"), shown.directionsRoute.distance()!!, 0.0)
    }

    @Test
    fun aRequestTheRouterRefusesSendsFailed() {
        start("13.4,52.5")
        assertEquals(listOf("route_build_failed"), sent.map { it.getString("eventType") })
    }
}
