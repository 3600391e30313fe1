// Stands in for the navigation SDK's navigation instance: its options, location replayer, current routes and their routes result.
package com.mapbox.navigation.core

import com.mapbox.navigation.base.options.NavigationOptions
import kotlinx.coroutines.flow.MutableStateFlow

open class MapboxNavigation(val options: NavigationOptions) {
    private val replayer = Replayer()

    val navigationOptions: NavigationOptions get() = options

    fun replayer() = replayer

    class Replayer {
        var playing = false
        fun play() { playing = true }
    }

    val routes = MutableStateFlow<List<m5.NavigationRoute>>(emptyList())
    val routesResult = MutableStateFlow<U5.RoutesResult?>(null)

    /** The directions session: c its current routes. */
    @JvmField
    val e = Session()

    inner class Session {
        fun c(): List<m5.NavigationRoute> = routes.value
    }

    /** The primary route's index in the routes result, 0 without one. */
    fun e(): Int = routes.value.firstOrNull()?.let { routesResult.value?.places?.get(it.id)?.a } ?: 0
}
