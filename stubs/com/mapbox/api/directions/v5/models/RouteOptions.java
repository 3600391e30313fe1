// Stands in for the directions SDK's route request options (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class RouteOptions extends DirectionsJsonObject {
    RouteOptions(JsonObject json) { super(json); }

    public static Builder builder() { return new Builder(new JsonObject()); }

    public static RouteOptions fromJson(String json) { return fromJson(json, RouteOptions.class); }

    public String profile() { return string("profile"); }

    public String geometries() { return string("geometries"); }

    /** The indices of the coordinates that are stops, "0;2"; null when all are. */
    /** Whether each route carries its own waypoints. */
    public Boolean waypointsPerRoute() { return get("waypoints_per_route", Boolean.class); }

    public String waypointIndices() { return string("waypoint_indices"); }

    /** The waypoints, read from "lon,lat;lon,lat". */
    public List<Point> coordinatesList() {
        List<Point> points = new ArrayList<>();
        String coordinates = string("coordinates");
        if (coordinates == null) return points;
        for (String pair : coordinates.split(";")) {
            String[] lonLat = pair.split(",");
            points.add(Point.fromLngLat(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])));
        }
        return points;
    }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder profile(String profile) { return set("profile", profile); }

        public Builder geometries(String geometries) { return set("geometries", geometries); }

        public Builder annotationsList(List<String> annotations) {
            return set("annotations", annotations == null ? null : String.join(",", annotations));
        }

        public Builder continueStraight(Boolean value) { return set("continue_straight", value); }

        public Builder enableRefresh(Boolean value) { return set("enable_refresh", value); }

        public Builder overview(String overview) { return set("overview", overview); }

        public Builder waypointsPerRoute(Boolean value) { return set("waypoints_per_route", value); }

        public Builder steps(Boolean steps) { return set("steps", steps); }

        public Builder roundaboutExits(Boolean value) { return set("roundabout_exits", value); }

        public Builder voiceInstructions(Boolean value) { return set("voice_instructions", value); }

        public Builder bannerInstructions(Boolean value) { return set("banner_instructions", value); }

        public Builder language(String language) { return set("language", language); }

        public Builder voiceUnits(String voiceUnits) { return set("voice_units", voiceUnits); }

        /**
         * build checks no keys here, while the SDK's builder throws when required options such as
         * profile or coordinates are unset.
         */
        public RouteOptions build() { return new RouteOptions(json); }
    }
}
