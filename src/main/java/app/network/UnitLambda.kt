package app.network

import kotlin.jvm.internal.Lambda

// Shared callback that does nothing.
object UnitLambda : Lambda<Unit>(0), () -> Unit {
    /**
     * Arity 0 matches this no-argument invoke, which has no effect.
     */
    override fun invoke() {
    }
}
