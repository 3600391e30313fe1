/*
 * Holds one snapped point's fields as final references; the Integer fields are boxed, so any of
 * them may be null.
 */
package matching;

/** An input point snapped to a matching. */
public final class MapMatchingTracepoint {
    public final Integer matchingsIndex;
    public final Integer alternativesCount;
    public final Integer waypointIndex;
    public final String name;
    /**
     * The caller's array is kept, not copied, so later changes to it show through here.
     */
    public final double[] location;

    public MapMatchingTracepoint(Integer matchingsIndex, Integer alternativesCount, Integer waypointIndex, String name, double[] location) {
        this.matchingsIndex = matchingsIndex;
        this.alternativesCount = alternativesCount;
        this.waypointIndex = waypointIndex;
        this.name = name;
        this.location = location;
    }
}
