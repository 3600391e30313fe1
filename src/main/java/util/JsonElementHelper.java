package util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonWriter;

import data.json.JsonWrapper;

import java.io.IOException;
import java.util.Map;

/** Helpers of the generated JSON adapters. */
public final class JsonElementHelper {
    private JsonElementHelper() {}

    /** Keeps an unknown key's value for writing back. */
    public static void putUnrecognized(JsonElement value, Map<String, JsonWrapper> unrecognized, String key) {
        unrecognized.put(key, new JsonWrapper(value));
    }

    public static String concat(String a, String b) {
        return a.concat(b);
    }

    /** Writes a kept value under the name just written; a missing element writes JSON null. */
    public static void writeElement(JsonElement element, Gson gson, JsonWriter out, JsonElement value) throws IOException {
        if (element == null) out.nullValue();
        else gson.getAdapter(JsonElement.class).write(out, value);
    }
}
