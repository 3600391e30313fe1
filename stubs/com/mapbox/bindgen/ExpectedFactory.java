// Stand-in for the map SDK's ExpectedFactory.
package com.mapbox.bindgen;

public final class ExpectedFactory {
  public static <V> Expected<Object, V> createValue(V value) {
    return new Expected<>(null, value);
  }

  public static <E> Expected<E, Object> createError(E error) {
    return new Expected<>(error, null);
  }
}
