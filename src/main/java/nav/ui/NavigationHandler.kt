package nav.ui

/** The navigation UI whose events and startup the nav.ui handlers and coroutines serve. */
class NavigationHandler {
    /** The state holders that StartupCoroutine collects from. */
    @JvmField
    val states = StateHolders()
}
