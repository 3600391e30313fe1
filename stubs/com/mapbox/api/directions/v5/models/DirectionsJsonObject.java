// Stands in for the directions SDK's model base (no served version has the members the code calls):
// a model keeps the JSON object it was read from, its getters read keys, its builders write them.
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public abstract class DirectionsJsonObject {
    /** Gson support for the models: each one is read and written as its JSON object. */
    public static final TypeAdapterFactory ADAPTERS = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (!DirectionsJsonObject.class.isAssignableFrom(raw) || Modifier.isAbstract(raw.getModifiers())) return null;
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    elements.write(out, value == null ? JsonNull.INSTANCE : ((DirectionsJsonObject) value).json);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    return element == null || element.isJsonNull() ? null : (T) wrap(raw, element.getAsJsonObject());
                }
            };
        }
    };

    static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(ADAPTERS).create();

    final JsonObject json;

    DirectionsJsonObject(JsonObject json) {
        this.json = json;
    }

    static <M> M wrap(Class<M> type, JsonObject json) {
        try {
            Constructor<M> constructor = type.getDeclaredConstructor(JsonObject.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <M> M fromJson(String json, Class<M> type) {
        return wrap(type, JsonParser.parseString(json).getAsJsonObject());
    }

    public String toJson() {
        return json.toString();
    }

    <V> V get(String key, Type type) {
        // Each call parses the stored JSON again, so every call returns a new object or list,
        // where the SDK's models return the same stored value each time.
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : GSON.fromJson(element, type);
    }

    String string(String key) { return get(key, String.class); }

    Double number(String key) { return get(key, Double.class); }

    Integer integer(String key) { return get(key, Integer.class); }

    <M> List<M> list(String key, Type element) {
        return get(key, TypeToken.getParameterized(List.class, element).getType());
    }

    JsonObject copy() {
        return json.deepCopy();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((DirectionsJsonObject) other).json.equals(json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + json;
    }

    /** Writes keys into a copy of a model's JSON object; a null value removes the key. */
    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        final JsonObject json;

        Builder(JsonObject json) {
            this.json = json;
        }

        B set(String key, Object value) {
            if (value == null) json.remove(key);
            else json.add(key, GSON.toJsonTree(value));
            return (B) this;
        }
    }
}
