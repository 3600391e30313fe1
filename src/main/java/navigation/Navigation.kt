package navigation

/** The navigation instance. */
typealias Navigation = com.mapbox.navigation.core.MapboxNavigation
