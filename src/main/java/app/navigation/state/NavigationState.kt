package app.navigation.state

/** The navigation UI's state. */
sealed class NavigationState {
    object FreeDrive : NavigationState()
    object DestinationPreview : NavigationState()
    object RoutePreview : NavigationState()
    object ActiveGuidance : NavigationState()
    object Arrival : NavigationState()

    companion object {
        /** The state as navstate.NavigationStates callers name it. */
        val ACTIVE_GUIDANCE: NavigationState get() = ActiveGuidance
    }
}
