/*
 * Passes the navigation instance to an external call and collects the resulting flow with a
 * StyleCollector for the controller.
 */
package app.map.route

import styles.StyleCollector
import com.mapbox.navigation.core.MapboxNavigation

suspend fun loadStyle(navigation: MapboxNavigation, controller: MapRouteController) {
    com.google.android.gms.internal.auth.h_2.i(navigation).collect(StyleCollector(5, controller))
}
