package app.map.route

import styles.StyleCollector

suspend fun loadStyle(navigation: L5.v_2, controller: MapRouteController) {
    // Suspends until the flow completes, handing each emission to a StyleCollector bound to
    // controller.
    com.google.android.gms.internal.auth.h_2.i(navigation).collect(StyleCollector(5, controller))
}
