// Stand-in for the directions API's RouteOptions: the waypoints a route was asked for.
package com.mapbox.api.directions.v5.models;

import com.mapbox.geojson.Point;
import java.util.List;

public class RouteOptions {
  private final List<Point> coordinates;

  public RouteOptions(List<Point> coordinates) {
    this.coordinates = coordinates;
  }

  public List<Point> coordinatesList() {
    return coordinates;
  }
}
