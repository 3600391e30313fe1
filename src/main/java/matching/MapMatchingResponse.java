/*
 * Plain holder for a map-matching answer; the constructor stores the given references as they are,
 * without copying or null checks.
 */
package matching;

import java.util.List;

/** A map-matching answer: the matched routes and each input point's match. */
public final class MapMatchingResponse {
    /**
     * The status code and message are kept as received, and nothing here inspects them.
     */
    public final String code;
    public final String message;
    public final List<MapMatchingMatching> matchings;
    public final List<MapMatchingTracepoint> tracepoints;

    public MapMatchingResponse(String code, String message, List<MapMatchingMatching> matchings, List<MapMatchingTracepoint> tracepoints) {
        this.code = code;
        this.message = message;
        this.matchings = matchings;
        this.tracepoints = tracepoints;
    }
}
