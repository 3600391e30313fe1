package navigation

/** What the route-build callback (MultiPurposeHandler kind 1) reads and updates on its screen: the platform view. */
interface NavigationController {
    var routes: List<*>
    val viewHolder: ViewHolder
    val activeGuidance: Boolean
    val mapStyleSource: String?

    /** Holds the drop-in navigation view. */
    interface ViewHolder {
        val view: Any?
    }
}
