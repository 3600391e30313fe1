/*
 * A mutable box around one Object; the no-argument constructor starts it at null.
 */
package app.routing;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    public ValueHolder() {
        this.value = null;
    }
}
