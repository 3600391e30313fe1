// Stand-in for the directions API's DirectionsRoute: a route's length, time and line, as JSON.
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;

public class DirectionsRoute {
  private final Double distance;
  private final Double duration;
  private final String geometry;

  public DirectionsRoute(Double distance, Double duration, String geometry) {
    this.distance = distance;
    this.duration = duration;
    this.geometry = geometry;
  }

  public String toJson() {
    return new Gson().toJson(this);
  }
}
