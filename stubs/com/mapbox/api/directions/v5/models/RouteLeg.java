// Stands in for the directions SDK's route leg model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Only duration, annotation, steps, incidents and closures are read, unlike the SDK's RouteLeg,
 * which also has distance and summary.
 */
public class RouteLeg extends DirectionsJsonObject {
    RouteLeg(JsonObject json) { super(json); }

    public Double duration() { return number("duration"); }

    public LegAnnotation annotation() { return get("annotation", LegAnnotation.class); }

    public List<LegStep> steps() { return list("steps", LegStep.class); }

    public List<Incident> incidents() { return list("incidents", Incident.class); }

    public List<Closure> closures() { return list("closures", Closure.class); }

    public Builder toBuilder() { return new Builder(copy()); }

    public static class Builder extends DirectionsJsonObject.Builder<Builder> {
        Builder(JsonObject json) { super(json); }

        public Builder duration(Double duration) { return set("duration", duration); }

        public Builder annotation(LegAnnotation annotation) { return set("annotation", annotation); }

        public Builder steps(List<LegStep> steps) { return set("steps", steps); }

        public Builder incidents(List<Incident> incidents) { return set("incidents", incidents); }

        public Builder closures(List<Closure> closures) { return set("closures", closures); }

        public RouteLeg build() { return new RouteLeg(json); }
    }
}
