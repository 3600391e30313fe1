// Stands in for the directions SDK's response metadata model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class Metadata extends DirectionsJsonObject {
    Metadata(JsonObject json) { super(json); }
}
