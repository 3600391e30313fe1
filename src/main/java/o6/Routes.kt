package o6

/** The routes owner: f the primary route, d its routing data applied. */
class n_2 {
    @JvmField var f: m5.NavigationRoute? = null
    var data: Any? = null

    fun d(arg: Any?) {
        data = arg
    }
}

/** Routes and the value they came with. */
data class q_2(val routes: MutableList<*>, val value: List<*>)
