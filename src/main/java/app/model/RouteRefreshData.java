package app.model;

import api.response.adapters.RouteLegRefresh;
import data.json.JsonWrapper;
import model.ContainerType;

import java.util.List;
import java.util.Map;

/** A refreshed route: its legs, and the other keys (waypoints, refresh_ttl) as they came. */
public final class RouteRefreshData implements ContainerType {
    public final Map<String, JsonWrapper> unrecognized;
    public final List<RouteLegRefresh> legs;

    public RouteRefreshData(Map<String, JsonWrapper> unrecognized, List<RouteLegRefresh> legs) {
        this.unrecognized = unrecognized;
        this.legs = legs;
    }

    public Map<String, JsonWrapper> jsonProperties() {
        return unrecognized;
    }
}
