package nav.ui

import androidx.lifecycle.LifecycleOwner
import navimpl.NavStore

/** What the navigation UI is built from. */
class DataSource(val config: Config) {
    private val store = NavStore()
    private val holders = StateHolders()

    /** Whose lifecycle scopes the navigation UI. */
    lateinit var lifecycleOwner: LifecycleOwner

    fun store() = store

    fun stateHolders() = holders

    /** The binder chosen for each navigation state; null asks for the default one. */
    class Config(
        val freeDriveFlow: M9.StateSource,
        val destinationPreviewFlow: M9.StateSource,
        val routePreviewFlow: M9.StateSource,
        val activeGuidanceFlow: M9.StateSource,
        val arrivalFlow: M9.StateSource,
    )
}
