package app.platform

import android.content.Context
import android.view.LayoutInflater
import app.host.Activity
import app.main.databinding.NavigationActivityBinding
import app.models.NavigationEvent
import app.models.ProgressEvent
import app.navigation2.NavUtils
import app.provider.NavigationProvider
import app.session.NavigationListener
import app.tasks.TaskRunnable
import navigation.NavigationController

/**
 * A navigation view shown in the Flutter UI: it inflates its layout and, once made, registers
 * observers of its own on the current navigation. Progress and off-route go to the plugin's event
 * channel; the other observers stand registered for the navigation SDK to call.
 */
open class PlatformViewBase(
    val context: Context,
    val activity: Activity,
    val taskRunner: TaskRunnable?,
    val viewTag: String?,
) : NavigationController, NavigationController.ViewHolder {
    val binding: NavigationActivityBinding = NavigationActivityBinding.inflate(LayoutInflater.from(context))

    // What its route-build callback (MultiPurposeHandler kind 1) keeps and reads.
    override var routes: List<*> = emptyList<Any>()
    override val viewHolder get() = this
    override val view get() = binding.navigationView
    override var activeGuidance = false
    override var mapStyleSource: String? = null
    val routeProgressObserver = observer { (it as? ProgressEvent)?.let(NavUtils::sendProgressEvent) }
    val offRouteObserver = observer { NavUtils.sendEvent(NavigationEvent.USER_OFF_ROUTE, it.toString()) }
    val bannerInstructionsObserver = observer()
    val locationObserver = observer()
    val routesObserver = observer()
    val refreshObserver = observer()
    val fallbackObserver = observer()

    // A new instance each call: a lambda capturing nothing would be one instance shared by all views.
    private fun observer(handle: (Any?) -> Unit = {}): NavigationListener =
        object : NavigationListener { override fun onChanged(value: Any?) = handle(value) }

    /** Called by the subclass once the view is made. */
    fun registerObservers() {
        NavigationProvider.currentNavigation()?.let { navigation ->
            navigation.tripSession?.bannerListeners?.add(bannerInstructionsObserver)
            navigation.tripSession?.offRouteListeners?.add(offRouteObserver)
            navigation.routeProgressObservers.add(routeProgressObserver)
            navigation.locationObservers.add(locationObserver)
            navigation.routeObservers.add(routesObserver)
            navigation.refreshObservers.add(refreshObserver)
            navigation.fallbackObservers.add(fallbackObserver)
        }
    }
}
