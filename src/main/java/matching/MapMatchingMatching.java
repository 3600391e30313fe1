package matching;

/** A route that input points were matched to. */
public final class MapMatchingMatching {
    public Double confidence;
    public Double distance;
    public Double duration;
    public String geometry;
}
