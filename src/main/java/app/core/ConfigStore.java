package app.core;

/** The shared configuration store that RequestBackoff creates once. */
public final class ConfigStore {
  public static ConfigStore instance;

  public final int kind;

  public ConfigStore(int kind) {
    this.kind = kind;
  }
}
