package app.model;

/** The route refresh response: the refreshed route, if the server sent one. */
public final class RouteRefreshService implements model.RouteRefreshService {
    public final RouteRefreshData route;

    public RouteRefreshService(RouteRefreshData route) {
        this.route = route;
    }
}
