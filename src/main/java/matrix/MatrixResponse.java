/*
 * Holds a matrix answer as final references to the lists passed in, with nothing copied or
 * checked.
 */
package matrix;

import com.mapbox.api.directions.v5.models.DirectionsWaypoint;

import java.util.List;

/** A travel-time matrix answer: durations and distances from each source to each destination. */
public final class MatrixResponse {
    public final String code;
    public final List<DirectionsWaypoint> destinations;
    public final List<DirectionsWaypoint> sources;
    /**
     * Each entry is a boxed Double array, so single cells can be null; the constructor does not
     * check that row counts or lengths match sources or destinations.
     */
    public final List<Double[]> durations;
    public final List<Double[]> distances;

    public MatrixResponse(String code, List<DirectionsWaypoint> destinations, List<DirectionsWaypoint> sources, List<Double[]> durations, List<Double[]> distances) {
        this.code = code;
        this.destinations = destinations;
        this.sources = sources;
        this.durations = durations;
        this.distances = distances;
    }
}
