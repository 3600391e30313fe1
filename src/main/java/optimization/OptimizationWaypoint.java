package optimization;

/** An input point with its place in the optimized trip. */
public final class OptimizationWaypoint {
    public final Integer waypointIndex;
    public final Integer tripsIndex;
    public final String name;
    public final double[] location;

    public OptimizationWaypoint(Integer waypointIndex, Integer tripsIndex, String name, double[] location) {
        this.waypointIndex = waypointIndex;
        this.tripsIndex = tripsIndex;
        this.name = name;
        this.location = location;
    }
}
