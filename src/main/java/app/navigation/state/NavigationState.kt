package app.navigation.state

/** The navigation UI's state; the obfuscated names b7.* stand for the same states. */
sealed class NavigationState {
    /** The state itself, as the obfuscated callers read it. */
    val a: NavigationState get() = this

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
