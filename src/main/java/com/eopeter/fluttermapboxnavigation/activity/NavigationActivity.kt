package com.eopeter.fluttermapboxnavigation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.Navigation
import app.main.databinding.NavigationActivityBinding
import app.navigation2.LocationPermissionsHelper
import app.provider.NavigationProvider
import app.session.NavigationObserver
import app.store.Store

/** The full-screen navigation view; it asks for location while the current navigation runs. */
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
            ?: NavigationObserver(Navigation.NavigationOptions(applicationContext)).also(NavigationProvider::setup)
        permissions = LocationPermissionsHelper(this, store)
        permissions.onAttached(navigation)
    }

    override fun onDestroy() {
        permissions.onDetached(navigation)
        super.onDestroy()
    }

    companion object {
        /** The navigation's state as the event handlers read it. */
        @JvmField
        var status = 0
    }
}
