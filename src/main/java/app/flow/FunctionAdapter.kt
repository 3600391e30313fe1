package app.flow

import kotlin.jvm.internal.Lambda

// Calls a two- or three-argument function with the values of a pair or triple
class FunctionAdapter : Lambda<Any?>, (Any) -> Any? {
    val function: Lambda<*>
    val adapterType: Int

    constructor(function: z9.TwoArgFunction) : super(1) {
        this.adapterType = 0
        this.function = function as Lambda<*>
    }

    constructor(function: z9.ThreeArgFunction) : super(1) {
        this.adapterType = 1
        this.function = function as Lambda<*>
    }

    /**
     * Type 0 passes o and p to a z9.TwoArgFunction; type 1 passes o, p and q to a z9.ThreeArgFunction; a value of the
     * wrong shape throws ClassCastException.
     */
    override fun invoke(value: Any): Any? {
        return when (adapterType) {
            0 -> {
                val pair = value as Pair<*, *>
                (function as z9.TwoArgFunction).g(pair.first, pair.second) as b6.SpreadResult?
            }
            else -> {
                val triple = value as Triple<*, *, *>
                (function as z9.ThreeArgFunction).d(triple.first, triple.second, triple.third) as b6.SpreadResult?
            }
        }
    }
}
