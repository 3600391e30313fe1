package app.route.state2

import app.route.state.RouteState

/**
 * Route state carrying the error that occurred.
 */
data class ErrorState(val error: Throwable) : RouteState() {
    /**
     * Replaces the generated data-class text, so logs show Error(...) rather than ErrorState(...).
     */
    override fun toString(): String = "Error(error=$error)"
}
