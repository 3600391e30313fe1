package com.eopeter.fluttermapboxnavigation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mapbox.navigation.base.options.NavigationOptions
import app.navigation.handler.MultiHandler
import app.main.databinding.NavigationActivityBinding
import app.navigation2.LocationPermissionsHelper
import app.provider.NavigationProvider
import app.session.NavigationObserver
import app.store.Store
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.navigation.route.internal.RouterWrapper

/**
 * The full-screen navigation view; it asks for location while the current navigation runs, and for
 * routes when started with [ROUTE_OPTIONS].
 */
class NavigationActivity : AppCompatActivity() {
    lateinit var binding: NavigationActivityBinding
    val store = Store()
    private lateinit var navigation: NavigationObserver
    private lateinit var permissions: LocationPermissionsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavigationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigation = NavigationProvider.currentNavigation()
            ?: NavigationObserver(NavigationOptions(applicationContext, null)).also(NavigationProvider::setup)
        permissions = LocationPermissionsHelper(this, store)
        permissions.onAttached(navigation)
        // The routes asked for reach this activity through its route callback.
        intent.getStringExtra(ROUTE_OPTIONS)?.let {
            RouterWrapper(lifecycleScope).getRoute(RouteOptions.fromJson(it), MultiHandler(4, this))
        }
    }

    override fun onDestroy() {
        permissions.onDetached(navigation)
        super.onDestroy()
    }

    companion object {
        /** The extra with the route request's options as JSON: "coordinates" ("lon,lat;lon,lat") and "profile". */
        const val ROUTE_OPTIONS = "routeOptions"

        /** The navigation's state as the event handlers read it. */
        @JvmField
        var status = 0
    }
}
