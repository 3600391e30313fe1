/*
 * Shortens MapboxNavigation to Navigation for app.core and code importing it.
 */
package app.core

typealias Navigation = com.mapbox.navigation.core.MapboxNavigation
