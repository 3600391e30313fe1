/*
 * Gson adapter for a refreshed route that round-trips unknown fields. The legs key goes through
 * Gson's adapter for a list of RouteLegRefresh, and every other non-null key is kept in insertion
 * order as a JsonElement stored through JsonElementHelper. Writing emits the kept keys first and
 * legs last, so key order can differ from the input.
 */
package model;

import api.response.adapters.RouteLegRefresh;
import app.model.RouteRefreshData;
import data.json.JsonWrapper;
import util.JsonElementHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes a refreshed route (kind 0): its legs, and every other key kept as it came. */
public final class ObjectAdapter extends TypeAdapter<RouteRefreshData> {
    public final Gson gson;
    public final int kind;

    public ObjectAdapter(Gson gson, int kind) {
        this.gson = gson;
        this.kind = kind;
    }

    /**
     * Looked up from Gson on each use rather than held in a field.
     */
    @SuppressWarnings("unchecked")
    private TypeAdapter<List<RouteLegRefresh>> legs() {
        return (TypeAdapter<List<RouteLegRefresh>>) gson.getAdapter(TypeToken.getParameterized(List.class, RouteLegRefresh.class));
    }

    @Override
    public RouteRefreshData read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        Map<String, JsonWrapper> unrecognized = null;
        List<RouteLegRefresh> legs = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // A null value is consumed and dropped for any key, so a null legs leaves legs null
            // and null unknown keys are not kept.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else if (key.equals("legs")) {
                legs = legs().read(reader);
            } else {
                // Created only on the first unknown key, so a route without any stores null rather
                // than an empty map.
                if (unrecognized == null) unrecognized = new LinkedHashMap<>();
                JsonElementHelper.putUnrecognized(gson.fromJson(reader, JsonElement.class), unrecognized, key);
            }
        }
        reader.endObject();
        return new RouteRefreshData(unrecognized, legs);
    }

    @Override
    public void write(JsonWriter writer, RouteRefreshData value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        if (value.unrecognized != null) {
            for (Map.Entry<String, JsonWrapper> entry : value.unrecognized.entrySet()) {
                JsonElement element = entry.getValue().json;
                // writer.name returns the writer, so the key is written first and the helper then
                // writes the element as its value.
                JsonElementHelper.writeElement(element, gson, writer.name(entry.getKey()), element);
            }
        }
        // legs is written after the kept keys in every case.
        legs().write(writer.name("legs"), value.legs);
        writer.endObject();
    }
}
