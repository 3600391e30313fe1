// Stands in for the directions SDK's shield sprite model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class ShieldSprite extends DirectionsJsonObject {
    ShieldSprite(JsonObject json) { super(json); }

    public static ShieldSprite fromJson(String json) { return fromJson(json, ShieldSprite.class); }
}
