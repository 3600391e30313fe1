/*
 * Inflates the navigation_activity layout and keeps its root view and the NavigationView found in
 * it by id.
 */
package app.main.databinding

import android.view.LayoutInflater
import android.view.View
import com.mapbox.navigation.dropin.NavigationView
import app.main.R

/** The views of layout navigation_activity. */
class NavigationActivityBinding(val root: View, val navigationView: NavigationView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NavigationActivityBinding {
            // The root is inflated without a parent, so the caller places it.
            val root = inflater.inflate(R.layout.navigation_activity, null, false)
            // The !! throws if the layout has no navigationView id.
            return NavigationActivityBinding(root, root.findViewById<NavigationView>(R.id.navigationView)!!)
        }
    }
}
