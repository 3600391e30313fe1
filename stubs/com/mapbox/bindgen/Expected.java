// Stands in for the common SDK's bindgen Expected: holds either an error or a value.
package com.mapbox.bindgen;

public final class Expected<E, V> {
    public interface Transformer<T, R> {
        R invoke(T input);
    }

    public interface Action<T> {
        void run(T input);
    }

    private final E error;
    private final V value;
    private final boolean isValue;

    /**
     * Instances here are made only by code in this package, while the SDK makes them through
     * ExpectedFactory's createValue and createError.
     */
    Expected(E error, V value, boolean isValue) {
        this.error = error;
        this.value = value;
        this.isValue = isValue;
    }

    public boolean isValue() { return isValue; }

    public boolean isError() { return !isValue; }

    public V getValue() { return value; }

    public E getError() { return error; }

    public V getValueOrElse(Transformer<? super E, ? extends V> errorFun) {
        return isValue ? value : errorFun.invoke(error);
    }

    public <R> R fold(Transformer<? super E, ? extends R> errorFun, Transformer<? super V, ? extends R> valueFun) {
        return isValue ? valueFun.invoke(value) : errorFun.invoke(error);
    }

    public <R> Expected<E, R> mapValue(Transformer<? super V, ? extends R> valueFun) {
        return isValue ? new Expected<>(null, valueFun.invoke(value), true) : new Expected<>(error, null, false);
    }

    public Expected<E, V> onValue(Action<? super V> action) {
        if (isValue) action.run(value);
        return this;
    }

    public Expected<E, V> onError(Action<? super E> action) {
        if (!isValue) action.run(error);
        return this;
    }

    @Override
    public String toString() {
        return isValue ? "Expected(value=" + value + ")" : "Expected(error=" + error + ")";
    }
}
