package navstate

import app.navigation.state.NavigationState

/** The navigation view's screen states. */
typealias NavigationStates = NavigationState

/** Store action: move to a navigation state. */
class SetNavigationState(@JvmField val state: NavigationState)
