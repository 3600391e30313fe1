package L5

/** The navigation instance (obfuscated name). */
typealias v_2 = com.mapbox.navigation.core.MapboxNavigation
