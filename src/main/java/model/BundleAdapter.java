/*
 * Gson adapter for a route refresh response. Reading keeps only the route key and delegates its
 * value to Gson's RouteRefreshData adapter; writing emits an object with that single key. JSON
 * null maps to a null value in both directions.
 */
package model;

import app.model.RouteRefreshData;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes a route refresh response (kind 0); only its route is kept. */
public final class BundleAdapter extends TypeAdapter<app.model.RouteRefreshService> {
    public final Gson gson;
    public final int kind;

    public BundleAdapter(Gson gson, int kind) {
        this.gson = gson;
        this.kind = kind;
    }

    @Override
    public app.model.RouteRefreshService read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        RouteRefreshData route = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // Every other key's value is skipped whole, so unknown fields are dropped; if route
            // appears twice the last one wins, and if it is absent the response holds null.
            if (reader.nextName().equals("route")) route = gson.getAdapter(RouteRefreshData.class).read(reader);
            else reader.skipValue();
        }
        reader.endObject();
        return new app.model.RouteRefreshService(route);
    }

    @Override
    public void write(JsonWriter writer, app.model.RouteRefreshService value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject().name("route");
        // A null route is handed to the delegate, which decides what to write under the name.
        gson.getAdapter(RouteRefreshData.class).write(writer, value.route);
        writer.endObject();
    }
}
