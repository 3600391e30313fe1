package messages;

public final class Messages {
  private Messages() {}

  /** prefix + index + suffix, left open for the caller to finish. */
  public static StringBuilder indexMessage(int index, String prefix, String suffix) {
    return new StringBuilder(prefix).append(index).append(suffix);
  }
}
