// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
// A road object the navigator found; the app's road objects keep it as their native object.
package com.mapbox.navigator;

public class RoadObject {
    private final MatchedRoadObjectLocation location;

    public RoadObject() { this(null); }

    public RoadObject(MatchedRoadObjectLocation location) { this.location = location; }

    public MatchedRoadObjectLocation getLocation() { return location; }
}
