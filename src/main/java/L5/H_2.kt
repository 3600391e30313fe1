package L5

/** Why the routes were updated (obfuscated names); RouteUtils gives each a code and a name. */
sealed class H_2 : app.core.SetRoutesInfo()

/** Alternative routes, with their code. */
class C_2(@JvmField val a: Int) : H_2()

/** The routes were cleaned up. */
class D_2 private constructor() : H_2() {
    companion object {
        @JvmField
        val a = D_2()
    }
}

/** New routes, with their code. */
class E_2(@JvmField val a: Int) : H_2()

/** Refreshed routes; the code is their refresh's. */
class F_2(@JvmField val a: Refresh) : H_2() {
    class Refresh(@JvmField val a: Int)
}

/** Rerouted, with its code. */
class G_2(@JvmField val a: Int) : H_2()
