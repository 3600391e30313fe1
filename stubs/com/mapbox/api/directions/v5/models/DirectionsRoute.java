// Stands in for the directions SDK's route model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

import java.util.List;

public class DirectionsRoute extends DirectionsJsonObject {
    DirectionsRoute(JsonObject json) { super(json); }

    public static DirectionsRoute fromJson(String json) { return fromJson(json, DirectionsRoute.class); }

    public List<RouteLeg> legs() { return list("legs", RouteLeg.class); }

    public String geometry() { return string("geometry"); }

    public Double duration() { return number("duration"); }

    public String routeIndex() { return string("routeIndex"); }

    public RouteOptions routeOptions() { return get("routeOptions", RouteOptions.class); }

    public List<DirectionsWaypoint> waypoints() { return list("waypoints", DirectionsWaypoint.class); }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder legs(List<RouteLeg> legs) { return set("legs", legs); }

        public Builder routeIndex(String routeIndex) { return set("routeIndex", routeIndex); }

        public Builder waypoints(List<DirectionsWaypoint> waypoints) { return set("waypoints", waypoints); }

        public Builder routeOptions(RouteOptions routeOptions) { return set("routeOptions", routeOptions); }

        public DirectionsRoute build() { return new DirectionsRoute(json); }
    }
}
