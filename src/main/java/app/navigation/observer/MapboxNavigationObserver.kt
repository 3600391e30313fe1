package app.navigation.observer

/** What a binder hands back to follow the navigation session while its views are shown. */
interface MapboxNavigationObserver
