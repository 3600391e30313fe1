// Stands in for the map SDK's view lifecycle owner: the map view's lifecycle, following its host's events.
package com.mapbox.maps.plugin.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewLifecycleOwner : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    companion object {
        @JvmStatic
        fun a(owner: ViewLifecycleOwner, source: LifecycleOwner, event: Lifecycle.Event) {
            owner.registry.handleLifecycleEvent(event)
        }
    }
}
