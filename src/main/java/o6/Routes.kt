package o6

/** The routes owner: the primary route, d its routing data applied. */
class RoutesOwner {
    @JvmField var primaryRoute: m5.NavigationRoute? = null
    var data: Any? = null

    fun d(arg: Any?) {
        data = arg
    }
}

/** Routes and the value they came with. */
data class RoutesUpdate(val routes: MutableList<*>, val value: List<*>)
