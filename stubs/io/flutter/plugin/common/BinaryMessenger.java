// Stand-in for Flutter's messenger between the Android and Dart sides.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  void setMessageHandler(String channel, Object handler);
}
