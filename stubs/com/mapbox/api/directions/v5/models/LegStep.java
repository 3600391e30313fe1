// Stands in for the directions SDK's step model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

/**
 * Only geometry and duration are read, unlike the SDK's LegStep, which also has distance, name and
 * maneuver.
 */
public class LegStep extends DirectionsJsonObject {
    LegStep(JsonObject json) { super(json); }

    public String geometry() { return string("geometry"); }

    public Double duration() { return number("duration"); }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder duration(Double duration) { return set("duration", duration); }

        public LegStep build() { return new LegStep(json); }
    }
}
