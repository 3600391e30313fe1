/*
 * Checks JsonObjectWriter, which writes named fields into a JSON object that is already open on
 * its writer. For each value it uses built-in handling of numbers, arrays, collections, maps and
 * enums, or a registered object or value encoder, and it fails when neither applies. Each test
 * opens and closes the object itself through w.writer and reads the text only after flushing.
 */
package app.bridge;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import y3.FieldDescriptor;

@RunWith(RobolectricTestRunner.class)
public class JsonObjectWriterTest {
  static final class Point {
    final int x = 3;
  }

  static final class Id {
    final String text = "id-7";
  }

  private final StringWriter out = new StringWriter();

  /**
   * Object encoders produce a nested JSON object and value encoders a single value. Point and
   * SimpleEntry are registered as objects, and Id, String and Boolean as values.
   */
  private JsonObjectWriter writer(boolean ignoreNulls, MapEntryEncoder fallback) {
    HashMap<Class<?>, Object> objects = new HashMap<>();
    // Writes x from the instance and a fixed y of 9L, which shows in the output as {"x":3,"y":9}.
    objects.put(Point.class, (y3.ObjectEncoder) (v, ctx) -> ((y3.ObjectEncoderContext) ctx).a(new FieldDescriptor("x"), ((Point) v).x).b(new FieldDescriptor("y"), 9L));
    // SimpleEntry is encoded by MapEntryEncoder(1) from this map, giving {"key":...,"value":...}.
    // The fallback passed to the constructor is a separate instance.
    objects.put(AbstractMap.SimpleEntry.class, new MapEntryEncoder(1));
    HashMap<Class<?>, Object> values = new HashMap<>();
    // Id has a value encoder, so it appears as the bare string "id-7" rather than as an object.
    values.put(Id.class, (y3.ValueEncoder) (v, ctx) -> ((y3.ValueEncoderContext) ctx).c(((Id) v).text));
    values.put(String.class, (y3.ValueEncoder) (v, ctx) -> ((y3.ValueEncoderContext) ctx).c((String) v));
    values.put(Boolean.class, (y3.ValueEncoder) (v, ctx) -> ((y3.ValueEncoderContext) ctx).d((Boolean) v));
    return new JsonObjectWriter(new BufferedWriter(out), objects, values, fallback, ignoreNulls);
  }

  /**
   * BufferedWriter holds text until flushed, so out can be incomplete or empty if read before the
   * flush.
   */
  private String text(JsonObjectWriter w) throws Exception {
    w.writer.flush();
    return out.toString();
  }

  @Test
  public void writesFieldsValuesAndEncodedObjects() throws Exception {
    JsonObjectWriter w = writer(false, new MapEntryEncoder(0));
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("k", 1.5);
    map.put("b", new boolean[] {true});
    w.writer.beginObject();
    // The int and long fields come out as plain numbers, and the byte array as one string value
    // rather than an array of numbers.
    w.a(new FieldDescriptor("i"), 4).b(new FieldDescriptor("l"), 5L).e(new FieldDescriptor("bytes"), new byte[] {1, 2, 3});
    // Primitive and boxed arrays each nest as a JSON array, while the plain string element stays a
    // string.
    w.e(new FieldDescriptor("arrays"), new Object[] {new int[] {1}, new long[] {2}, new double[] {0.5}, new Integer[] {7}, "s"});
    // A null list element is written as null; ignoreNulls only affects fields.
    w.e(new FieldDescriptor("list"), Arrays.asList("a", null));
    // LinkedHashMap keeps k before b in the output, and the boolean array inside becomes [true].
    w.e(new FieldDescriptor("map"), map);
    w.e(new FieldDescriptor("point"), new Point());
    w.e(new FieldDescriptor("id"), new Id());
    // An enum with no registered encoder is written as its name, "SECONDS".
    w.e(new FieldDescriptor("unit"), TimeUnit.SECONDS);
    w.e(new FieldDescriptor("entry"), new AbstractMap.SimpleEntry<>("key1", 2));
    // With ignoreNulls false, a null field is still written, as "none":null.
    w.e(new FieldDescriptor("none"), null);
    w.e(new FieldDescriptor("bare"), new Object[] {"t", false});
    w.writer.endObject();
    assertEquals("{\"i\":4,\"l\":5,\"bytes\":\"AQID\",\"arrays\":[[1],[2],[0.5],[7],\"s\"],"
        + "\"list\":[\"a\",null],\"map\":{\"k\":1.5,\"b\":[true]},\"point\":{\"x\":3,\"y\":9},"
        + "\"id\":\"id-7\",\"unit\":\"SECONDS\",\"entry\":{\"key\":\"key1\",\"value\":2},\"none\":null,"
        + "\"bare\":[\"t\",false]}", text(w));
  }

  @Test
  public void skipsNullFieldsWhenIgnoringNulls() throws Exception {
    JsonObjectWriter w = writer(true, new MapEntryEncoder(0));
    w.writer.beginObject();
    // With ignoreNulls true the null field is dropped, key included, and the chained call still
    // writes "kept".
    w.e(new FieldDescriptor("gone"), null).e(new FieldDescriptor("kept"), "v");
    w.writer.endObject();
    assertEquals("{\"kept\":\"v\"}", text(w));
  }

  @Test
  public void failsForTypesWithoutEncoderAndNonStringKeys() throws Exception {
    JsonObjectWriter w = writer(false, new MapEntryEncoder(0));
    w.writer.beginObject();
    // StringBuilder has no encoder and no built-in handling, so the field fails with an
    // EncodingException naming the class.
    y3.EncodingException e = assertThrows(y3.EncodingException.class, () -> w.e(new FieldDescriptor("o"), new StringBuilder()));
    assertEquals("Couldn't find encoder for type java.lang.StringBuilder", e.getMessage());
    Map<Object, Object> map = new HashMap<>();
    map.put(1, "x");
    e = assertThrows(y3.EncodingException.class, () -> w.e(new FieldDescriptor("m"), map));
    // Map keys must be strings; the Integer key 1 fails even though its value is a string.
    assertEquals("Only String keys are currently supported in maps, got 1 of type class java.lang.Integer instead.", e.getMessage());
  }
}
