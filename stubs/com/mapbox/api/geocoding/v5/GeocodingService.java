// Stands in for the Mapbox geocoding web service, on this machine's loopback address. A reverse
// query ("lon,lat") gets one feature at that point, named by its coordinates; any other query gets
// none; a request without a token is refused with 401. Start: main(port), then set the system
// property geocoding.base_url to the address it prints.
package com.mapbox.api.geocoding.v5;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodingService {
  private static final String PATH = "/geocoding/v5/mapbox.places/";
  private final HttpServer server;

  public GeocodingService(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, this::handle);
    server.start();
  }

  /** The address to put in geocoding.base_url. */
  public String baseUrl() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    String token = param(query, "access_token");
    int status = 200;
    String body;
    try {
      // Any non-empty token is accepted here, where the real service also refuses an unknown token
      // with 401.
      if (token == null || token.isEmpty()) {
        status = 401;
        body = new JSONObject().put("message", "Not Authorized - No Token").toString();
      } else {
        String path = exchange.getRequestURI().getPath();
        String search = path.substring(PATH.length()).replaceFirst("\\.json$", "");
        String types = param(query, "types");
        // Only the first listed type is answered, and with no types given a single address feature
        // comes back, where the real service can return features of several types.
        body = answer(search, types == null ? "address" : types.split(",")[0]).toString();
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JSONObject answer(String search, String type) throws JSONException {
    JSONArray features = new JSONArray();
    String[] parts = search.split(",");
    JSONArray center = null;
    if (parts.length == 2) {
      try {
        double lon = Double.parseDouble(parts[0]);
        double lat = Double.parseDouble(parts[1]);
        center = new JSONArray().put(lon).put(lat);
        // The place is named by its coordinates: lon -3.7, lat 40.4 gives "40.40000 N, 3.70000 W",
        // where the real service gives an address.
        String name = String.format(Locale.US, "%.5f %s, %.5f %s",
            Math.abs(lat), lat < 0 ? "S" : "N", Math.abs(lon), lon < 0 ? "W" : "E");
        features.put(new JSONObject()
            .put("id", type + "." + Math.abs(Objects.hash(lon, lat)))
            .put("type", "Feature")
            .put("place_type", new JSONArray().put(type))
            .put("text", name)
            .put("place_name", name)
            .put("center", center)
            .put("geometry", new JSONObject().put("type", "Point").put("coordinates", center)));
      } catch (NumberFormatException e) {
        center = null;
      }
    }
    return new JSONObject().put("type", "FeatureCollection")
        .put("query", center != null ? center : new JSONArray().put(search))
        .put("features", features)
        .put("attribution", "Answered by the local geocoding replacement");
  }

  private static String param(String query, String name) {
    if (query == null) return null;
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && pair.substring(0, eq).equals(name)) {
        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      }
    }
    return null;
  }

  public static void main(String[] args) throws IOException {
    GeocodingService service = new GeocodingService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(service.baseUrl());
  }
}
