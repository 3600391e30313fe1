// Stand-in for Flutter's platform view registry: the factory for each view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewType, factory) == null;
  }

  /** The factory for a view type, as the Flutter side looks it up to create a view. */
  public PlatformViewFactory getFactory(String viewType) {
    return factories.get(viewType);
  }
}
