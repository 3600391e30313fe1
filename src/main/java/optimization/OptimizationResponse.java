package optimization;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import java.util.List;

/** An optimized-trip answer: the visiting order of the waypoints and the trips. */
public final class OptimizationResponse {
    public final String code;
    public final List<OptimizationWaypoint> waypoints;
    public final List<DirectionsRoute> trips;

    public OptimizationResponse(String code, List<OptimizationWaypoint> waypoints, List<DirectionsRoute> trips) {
        this.code = code;
        this.waypoints = waypoints;
        this.trips = trips;
    }
}
