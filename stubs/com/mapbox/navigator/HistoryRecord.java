// Stands in for the native navigator's history record: its type, its time and the part of its type.
package com.mapbox.navigator;

public class HistoryRecord {
    public HistoryRecordType type;
    public long timestampNanoseconds;
    public UpdateLocation updateLocation;
    public GetStatus getStatus;
    public SetRoute setRoute;
    public PushHistory pushHistory;

    public static class UpdateLocation {
        public FixLocation location;
    }

    public static class GetStatus {
        public long monotonicTimestampNanoseconds;
    }

    /** A route set: the response JSON, the request (route options JSON), origin, route and leg. */
    public static class SetRoute {
        public String routeResponse;
        public String routeRequest;
        public RouterOrigin origin;
        public int routeIndex;
        public int legIndex;
    }

    public static class PushHistory {
        public String type;
        public String properties;
    }
}
