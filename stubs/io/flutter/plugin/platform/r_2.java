// Stands in for the Flutter engine's platform-views controller under an obfuscated name: s is the
// engine's native bridge once attached.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public class r_2 {
  public FlutterJNI s;
}
