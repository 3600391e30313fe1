// Stands in for the directions SDK's waypoint model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class DirectionsWaypoint extends DirectionsJsonObject {
    DirectionsWaypoint(JsonObject json) { super(json); }

    public static DirectionsWaypoint fromJson(String json) { return fromJson(json, DirectionsWaypoint.class); }

    public String name() { return string("name"); }
}
