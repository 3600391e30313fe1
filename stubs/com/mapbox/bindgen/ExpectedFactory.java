// Stands in for the common SDK's bindgen ExpectedFactory.
package com.mapbox.bindgen;

public final class ExpectedFactory {
    private ExpectedFactory() {}

    public static <E, V> Expected<E, V> createValue(V value) {
        return new Expected<>(null, value, true);
    }

    public static <E, V> Expected<E, V> createError(E error) {
        return new Expected<>(error, null, false);
    }
}
