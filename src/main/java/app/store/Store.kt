package app.store

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The navigation UI's state that its parts share. */
class Store {
    private val permissionsGranted = MutableStateFlow(false)
    val locationPermissionsGranted: StateFlow<Boolean> = permissionsGranted

    fun setLocationPermissionsGranted(granted: Boolean) {
        permissionsGranted.value = granted
    }
}
