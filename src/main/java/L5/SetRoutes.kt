package L5

/** Why the routes were updated; RouteUtils gives each a code and a name. */
sealed class SetRoutes : app.core.SetRoutesInfo()

/** Alternative routes, with their code. */
class Alternatives(@JvmField val a: Int) : SetRoutes()

/** The routes were cleaned up. */
class CleanUp private constructor() : SetRoutes() {
    companion object {
        @JvmField
        val a = CleanUp()
    }
}

/** New routes, with their code. */
class NewRoutes(@JvmField val a: Int) : SetRoutes()

/** Refreshed routes; the code is their refresh's. */
class RefreshRoutes(@JvmField val a: Refresh) : SetRoutes() {
    class Refresh(@JvmField val a: Int)
}

/** Rerouted, with its code. */
class Reroute(@JvmField val a: Int) : SetRoutes()
