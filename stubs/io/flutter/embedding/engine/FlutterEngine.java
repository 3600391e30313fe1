// Stand-in for the Flutter engine, a host that no registry serves: no Dart VM runs here. It holds
// what the app's Android side hands to it, so that the project's code can run.
package io.flutter.embedding.engine;

import android.content.Context;
import app.bridge.MultiPurposeHandler;
import channel.Messenger;
import dart.DartRunner;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
  private final Context context;
  private final DartRunner dartExecutor = new DartRunner();
  private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
  private final PluginRegistry plugins;

  public FlutterEngine(Context context) {
    this.context = context;
    plugins = new PluginRegistry(this);
    // The engine's own keyboard, mouse-cursor and back-gesture channels.
    new MultiPurposeHandler((Messenger) dartExecutor);
    new MultiPurposeHandler(dartExecutor, 28);
    new MultiPurposeHandler(dartExecutor, 0);
  }

  public Context getContext() {
    return context;
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PlatformViewRegistry getPlatformViewRegistry() {
    return platformViewRegistry;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }
}
