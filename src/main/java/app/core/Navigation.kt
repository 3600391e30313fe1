package app.core

import android.content.Context

/** A navigation session of the app. */
open class Navigation(val navigationOptions: NavigationOptions) {
    class NavigationOptions(val applicationContext: Context)
}
