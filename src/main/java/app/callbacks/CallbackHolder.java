package app.callbacks;

import app.core.ConfigStore;
import java.util.regex.Pattern;

/** Request state shared by every RequestBackoff, built over the shared ConfigStore. */
public final class CallbackHolder {
  /** Read by RequestBackoff only to load this class before the store is made. */
  public static final Pattern pattern = Pattern.compile("\\d+");
  public static CallbackHolder instance;

  public final ConfigStore config;

  public CallbackHolder(ConfigStore config) {
    this.config = config;
  }
}
