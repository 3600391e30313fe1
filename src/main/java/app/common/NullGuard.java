/*
 * A static check that throws NullPointerException when given null.
 */
package app.common;

public final class NullGuard {
  /** Throws NullPointerException for null. */
  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }
}
