package P7

/** A route found at a clicked point: a. */
class ClickedRoute(@JvmField val a: m5.NavigationRoute)
