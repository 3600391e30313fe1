// Stands in for the directions SDK's route shield model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class MapboxShield extends DirectionsJsonObject {
    MapboxShield(JsonObject json) { super(json); }

    public static MapboxShield fromJson(String json) { return fromJson(json, MapboxShield.class); }

    public String displayRef() { return string("display_ref"); }

    public String textColor() { return string("text_color"); }
}
