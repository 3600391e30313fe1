// Stand-in for the engine's Dart side: it keeps each channel's handler, which a listener looks up.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, Object> handlers = new HashMap<>();

  @Override
  public void setMessageHandler(String channel, Object handler) {
    if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
  }

  /** The handler set for a channel, as the Dart side reaches it. */
  public Object getMessageHandler(String channel) {
    return handlers.get(channel);
  }
}
