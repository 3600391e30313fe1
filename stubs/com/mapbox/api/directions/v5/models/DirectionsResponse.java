// Stands in for the directions SDK's response model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

import java.util.List;

public class DirectionsResponse extends DirectionsJsonObject {
    DirectionsResponse(JsonObject json) { super(json); }

    public static DirectionsResponse fromJson(String json) { return fromJson(json, DirectionsResponse.class); }

    public List<DirectionsRoute> routes() { return list("routes", DirectionsRoute.class); }

    public List<DirectionsWaypoint> waypoints() { return list("waypoints", DirectionsWaypoint.class); }

    public Metadata metadata() { return get("metadata", Metadata.class); }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder routes(List<DirectionsRoute> routes) { return set("routes", routes); }

        public Builder waypoints(List<DirectionsWaypoint> waypoints) { return set("waypoints", waypoints); }

        /**
         * build checks no keys here, while the SDK's builder throws when the required code or
         * routes are unset.
         */
        public DirectionsResponse build() { return new DirectionsResponse(json); }
    }
}
