package P7

/** A route found at a clicked point. */
class ClickedRoute(@JvmField val route: m5.NavigationRoute)
