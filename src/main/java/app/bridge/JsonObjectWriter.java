/*
 * Streams values as JSON through android.util.JsonWriter while acting as both the object and the
 * value encoder context that registered y3 encoders write back into. appendValue picks the JSON
 * form from the value's runtime type and recurses into arrays, collections and maps. appendField
 * writes a property name, applies ignoreNulls and hands the value to appendValue. The interface
 * methods a to e write single fields or bare values and return this for chaining. Encoders found
 * in the two maps receive this same writer, so their nested calls land inside the object or array
 * currently open.
 */
package app.bridge;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import y3.ValueEncoderContext;

public final class JsonObjectWriter implements y3.ObjectEncoderContext, ValueEncoderContext {
    /**
     * Set to true in the constructor and final, so checkOpen's exception cannot arise from this
     * instance.
     */
    public final boolean open;
    public final JsonWriter writer;
    /**
     * Keyed by exact runtime class; a hit makes appendValue wrap the encoder's output in a JSON
     * object.
     */
    public final HashMap objectEncoders;
    /**
     * Keyed by exact runtime class and consulted after objectEncoders; its encoders write a bare
     * value with no surrounding object.
     */
    public final HashMap valueEncoders;
    /**
     * Last resort in appendValue for types that no other branch handles.
     */
    public final MapEntryEncoder fallbackEncoder;
    /**
     * When true, appendField drops a null-valued property entirely, name included; when false it
     * writes the name with JSON null.
     */
    public final boolean ignoreNulls;

    public JsonObjectWriter(BufferedWriter writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final y3.ObjectEncoderContext a(y3.FieldDescriptor field, int value) throws IOException {
        String str = field.a;
        this.checkOpen();
        this.writer.name(str);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final y3.ObjectEncoderContext b(y3.FieldDescriptor field, long value) throws IOException {
        String str = field.a;
        this.checkOpen();
        this.writer.name(str);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext c(String string) throws IOException {
        this.checkOpen();
        this.writer.value(string);
        return this;
    }

    @Override
    public final ValueEncoderContext d(boolean value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final y3.ObjectEncoderContext e(y3.FieldDescriptor field, Object object) throws IOException {
        this.appendField(field.a, object);
        return this;
    }

    /**
     * Checks run in a fixed order: null, Number, arrays (byte[] first), Collection, Map,
     * objectEncoders, valueEncoders, Enum, fallback. The order decides ties: an enum class with a
     * registered encoder uses that encoder and is not written by name, and a Number is never
     * looked up in the encoder maps.
     */
    public final JsonObjectWriter appendValue(Object object) {
        // Every Throwable, including IOException from JsonWriter, is rethrown unchanged through
        // sneakyThrow, which is why the method declares no checked exceptions.
        try {
            JsonWriter jsonWriter = this.writer;
            if (object == null) {
                jsonWriter.nullValue();
                return this;
            }
            if (object instanceof Number) {
                jsonWriter.value((Number) object);
                return this;
            }
            if (object.getClass().isArray()) {
                // A byte array becomes one Base64 string without line breaks rather than a JSON
                // array; for example bytes 1, 2, 3 give "AQID".
                if (object instanceof byte[]) {
                    byte[] bytes = (byte[]) object;
                    this.checkOpen();
                    jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                    return this;
                }
                jsonWriter.beginArray();
                if (object instanceof int[]) {
                    int[] ints = (int[]) object;
                    for (int index = 0; index < ints.length; index++) {
                        jsonWriter.value(ints[index]);
                    }
                } else if (object instanceof long[]) {
                    long[] longs = (long[]) object;
                    for (int index = 0; index < longs.length; index++) {
                        long element = longs[index];
                        this.checkOpen();
                        jsonWriter.value(element);
                    }
                } else if (object instanceof double[]) {
                    double[] doubles = (double[]) object;
                    for (int index = 0; index < doubles.length; index++) {
                        jsonWriter.value(doubles[index]);
                    }
                } else if (object instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) object;
                    for (int index = 0; index < booleans.length; index++) {
                        jsonWriter.value(booleans[index]);
                    }
                } else if (object instanceof Number[]) {
                    Number[] numbers = (Number[]) object;
                    for (int index = 0; index < numbers.length; index++) {
                        this.appendValue(numbers[index]);
                    }
                } else {
                    // Only int, long, double and boolean arrays have their own branches; any other
                    // primitive array, such as float[], fails this cast with ClassCastException.
                    Object[] objects = (Object[]) object;
                    for (int index = 0; index < objects.length; index++) {
                        this.appendValue(objects[index]);
                    }
                }
                jsonWriter.endArray();
                return this;
            }
            if (object instanceof Collection) {
                Collection collection = (Collection) object;
                jsonWriter.beginArray();
                // Elements are written in the collection's iteration order.
                for (Object element : collection) {
                    this.appendValue(element);
                }
                jsonWriter.endArray();
                return this;
            }
            if (object instanceof Map) {
                Map map = (Map) object;
                jsonWriter.beginObject();
                // Map keys become property names and must be Strings. A key of any other type
                // raises ClassCastException, which is rethrown as y3.EncodingException reporting the key and its
                // class.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        this.appendField((String) key, entry.getValue());
                    } catch (ClassCastException classCastException) {
                        throw new y3.EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                                key, key.getClass()), classCastException);
                    }
                }
                jsonWriter.endObject();
                return this;
            }
            Class type = object.getClass();
            // The lookup uses the exact class, so a subclass of a registered type misses unless it
            // is registered itself.
            y3.Encoder objectEncoder = (y3.ObjectEncoder) this.objectEncoders.get(type);
            if (objectEncoder != null) {
                // The encoder writes its fields through this context's a, b and e methods between
                // these begin and end calls.
                jsonWriter.beginObject();
                objectEncoder.a(object, this);
                jsonWriter.endObject();
                return this;
            }
            Class valueType = object.getClass();
            y3.Encoder valueEncoder = (y3.ValueEncoder) this.valueEncoders.get(valueType);
            if (valueEncoder != null) {
                // The value encoder writes a single value through c or d; no object or array is
                // opened for it.
                valueEncoder.a(object, this);
                return this;
            }
            if (object instanceof Enum) {
                // An enum without an encoder is written by constant name, so a constant RED
                // becomes the string "RED".
                String string = ((Enum) object).name();
                this.checkOpen();
                jsonWriter.value(string);
                return this;
            }
            jsonWriter.beginObject();
            // With a kind 0 MapEntryEncoder as fallback, this call always throws y3.EncodingException naming the
            // unsupported type.
            this.fallbackEncoder.a(object, this);
            throw null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns this for chaining. Example: ("x", null) writes nothing when ignoreNulls is true and
     * "x": null when false; ("x", 5) writes "x": 5 either way.
     */
    public final JsonObjectWriter appendField(String name, Object object) throws IOException {
        boolean skipNulls = this.ignoreNulls;
        JsonWriter jsonWriter = this.writer;
        if (skipNulls) {
            if (object != null) {
                this.checkOpen();
                jsonWriter.name(name);
                this.appendValue(object);
            }
        } else {
            this.checkOpen();
            jsonWriter.name(name);
            if (object == null) {
                // Null is written here directly, so from this method appendValue is reached only
                // with non-null values.
                jsonWriter.nullValue();
            } else {
                this.appendValue(object);
            }
        }
        return this;
    }

    // Rethrows checked exceptions from the JSON writer without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
