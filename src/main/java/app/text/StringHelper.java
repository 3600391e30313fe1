package app.text;

public final class StringHelper {
  /** prefix followed by the number. */
  public static String append(int number, String prefix) {
    return prefix + number;
  }
}
