package regex;

import java.util.regex.Matcher;

/** The result of a regex match: ListView kind 0 reads its groups through matcher. */
public final class TaskRunnable {
  public final Object matcher;

  public TaskRunnable(Matcher matcher) {
    this.matcher = matcher;
  }
}
