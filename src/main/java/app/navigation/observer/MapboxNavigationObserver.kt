/*
 * Names the navigation SDK's lifecycle observer interface in this package.
 */
package app.navigation.observer

typealias MapboxNavigationObserver = com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver
