package api.response.adapters;

import com.mapbox.api.directions.v5.models.Closure;
import com.mapbox.api.directions.v5.models.Incident;
import com.mapbox.api.directions.v5.models.LegAnnotation;

import data.json.JsonWrapper;
import model.ItemType;

import java.util.List;
import java.util.Map;

/** One leg of a route refresh: its new annotation, incidents and closures, and the keys it did not know. */
public final class RouteLegRefresh implements ItemType {
    public final Map<String, JsonWrapper> unrecognized;
    public final List<Incident> incidents;
    public final LegAnnotation annotation;
    public final List<Closure> closures;

    public RouteLegRefresh(Map<String, JsonWrapper> unrecognized, List<Incident> incidents, LegAnnotation annotation, List<Closure> closures) {
        this.unrecognized = unrecognized;
        this.incidents = incidents;
        this.annotation = annotation;
        this.closures = closures;
    }
}
