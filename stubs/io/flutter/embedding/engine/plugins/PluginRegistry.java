// Stand-in for the Flutter engine's plugin registry: it attaches each added plugin to the engine.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
  private final FlutterEngine engine;
  private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();

  public PluginRegistry(FlutterEngine engine) {
    this.engine = engine;
  }

  public void add(FlutterPlugin plugin) {
    if (plugins.containsKey(plugin.getClass())) return;
    plugins.put(plugin.getClass(), plugin);
    plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
        engine.getContext().getApplicationContext(), engine.getDartExecutor(), engine.getPlatformViewRegistry()));
    // Flutter binds ActivityAware plugins to the engine's attached activity; this stub binds the
    // context if it is an Activity.
    if (plugin instanceof ActivityAware && engine.getContext() instanceof Activity) {
      ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding((Activity) engine.getContext()));
    }
  }

  public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
    return plugins.get(pluginClass);
  }
}
