// Stands in for the directions SDK's shield sprite sheet model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class ShieldSprites extends DirectionsJsonObject {
    ShieldSprites(JsonObject json) { super(json); }

    public static ShieldSprites fromJson(String json) { return fromJson(json, ShieldSprites.class); }
}
