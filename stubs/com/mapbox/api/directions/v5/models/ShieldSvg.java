// Stands in for the directions SDK's shield SVG model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class ShieldSvg extends DirectionsJsonObject {
    ShieldSvg(JsonObject json) { super(json); }

    public static ShieldSvg fromJson(String json) { return fromJson(json, ShieldSvg.class); }

    public String svg() { return string("svg"); }
}
