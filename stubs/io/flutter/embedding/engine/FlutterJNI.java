// Stands in for the Flutter engine's native bridge: no engine runs, so surface control is off
// unless a test or host turns it on.
package io.flutter.embedding.engine;

public class FlutterJNI {
  public boolean surfaceControlEnabled;

  public boolean IsSurfaceControlEnabled() {
    return surfaceControlEnabled;
  }
}
