// Stands in for the directions SDK's incident model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

/**
 * Only the geometry indices are read, unlike the SDK's Incident, which also has id, type and
 * description.
 */
public class Incident extends DirectionsJsonObject {
    Incident(JsonObject json) { super(json); }

    public Integer geometryIndexStart() { return integer("geometry_index_start"); }

    public Integer geometryIndexEnd() { return integer("geometry_index_end"); }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder geometryIndexStart(Integer index) { return set("geometry_index_start", index); }

        public Builder geometryIndexEnd(Integer index) { return set("geometry_index_end", index); }

        public Incident build() { return new Incident(json); }
    }
}
