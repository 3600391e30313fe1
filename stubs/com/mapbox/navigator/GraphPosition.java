// Stands in for the native navigator's position on a road graph edge.
package com.mapbox.navigator;

public final class GraphPosition {
    private final long edgeId;
    private final double percentAlong;

    public GraphPosition(long edgeId, double percentAlong) {
        this.edgeId = edgeId;
        this.percentAlong = percentAlong;
    }

    public long getEdgeId() { return edgeId; }

    public double getPercentAlong() { return percentAlong; }
}
