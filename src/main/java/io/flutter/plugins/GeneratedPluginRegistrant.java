package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/** The app's plugin list, as the Flutter tool writes it; NavUtils.registerGeneratedPlugins calls it. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new app.plugin.NavigationPlugin());
    } catch (Exception e) {
      Log.e("GeneratedPluginRegistrant", "Error registering plugin app.plugin.NavigationPlugin", e);
    }
  }
}
