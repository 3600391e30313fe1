// Stands in for the directions SDK's max speed model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class MaxSpeed extends DirectionsJsonObject {
    MaxSpeed(JsonObject json) { super(json); }
}
