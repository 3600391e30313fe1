/*
 * A Throwable that carries only a message; it extends Throwable directly, not Exception.
 */
package app.routing;

public final class LookupException extends Throwable {
    public LookupException(String str) {
        super(str);
    }
}
