package navigation

import com.mapbox.navigation.base.options.NavigationOptions

/** The navigation instance: its options and its location replayer. */
open class Navigation(val options: NavigationOptions) {
    private val replayer = Replayer()

    val navigationOptions: NavigationOptions get() = options

    fun replayer() = replayer

    class Replayer {
        var playing = false
        fun play() { playing = true }
    }
}
