package navstate

/** The navigation view's screen states. */
enum class NavigationStates { FREE_DRIVE, ROUTE_PREVIEW, ACTIVE_GUIDANCE, ARRIVAL }

/** Store action: move to a navigation state. */
class SetNavigationState(@JvmField val state: NavigationStates)
