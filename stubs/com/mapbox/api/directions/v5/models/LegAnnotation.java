// Stands in for the directions SDK's leg annotation model (see DirectionsJsonObject); keys other than
// the known ones are its unrecognized properties.
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LegAnnotation extends DirectionsJsonObject {
    private static final List<String> KNOWN =
        Arrays.asList("distance", "duration", "speed", "maxspeed", "congestion", "congestion_numeric");

    LegAnnotation(JsonObject json) { super(json); }

    public static Builder builder() { return new Builder(new JsonObject()); }

    public List<Double> distance() { return list("distance", Double.class); }

    public List<Double> duration() { return list("duration", Double.class); }

    public List<Double> speed() { return list("speed", Double.class); }

    public List<MaxSpeed> maxspeed() { return list("maxspeed", MaxSpeed.class); }

    public List<String> congestion() { return list("congestion", String.class); }

    public List<Integer> congestionNumeric() { return list("congestion_numeric", Integer.class); }

    public Set<String> getUnrecognizedPropertiesNames() {
        Set<String> names = new LinkedHashSet<>(json.keySet());
        names.removeAll(KNOWN);
        return names;
    }

    public JsonElement getUnrecognizedProperty(String name) {
        return KNOWN.contains(name) ? null : json.get(name);
    }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder unrecognizedJsonProperties(Map<String, JsonElement> properties) {
            // Entries go into the same JSON object as the fields, so an entry named like a field,
            // such as speed, replaces that field and is no longer reported as unrecognized; the
            // SDK keeps these entries apart from the fields.
            if (properties != null) properties.forEach(json::add);
            return this;
        }

        public Builder distance(List<Double> distance) { return set("distance", distance); }

        public Builder duration(List<Double> duration) { return set("duration", duration); }

        public Builder speed(List<Double> speed) { return set("speed", speed); }

        public Builder maxspeed(List<MaxSpeed> maxspeed) { return set("maxspeed", maxspeed); }

        public Builder congestion(List<String> congestion) { return set("congestion", congestion); }

        public Builder congestionNumeric(List<Integer> congestionNumeric) { return set("congestion_numeric", congestionNumeric); }

        public LegAnnotation build() { return new LegAnnotation(json); }
    }
}
