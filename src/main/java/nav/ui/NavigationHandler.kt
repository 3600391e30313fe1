package nav.ui

/** The navigation UI whose events and startup the nav.ui handlers and coroutines serve. */
class NavigationHandler
