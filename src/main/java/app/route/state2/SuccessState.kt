package app.route.state2

import app.route.state.RouteState

import com.mapbox.api.directions.v5.models.RouteOptions

/**
 * Route state carrying the resolved route options.
 */
data class SuccessState(val routeOptions: RouteOptions) : RouteState() {
    /**
     * Replaces the generated data-class text, so logs show Success(...) rather than
     * SuccessState(...).
     */
    override fun toString(): String = "Success(routeOptions=$routeOptions)"
}
