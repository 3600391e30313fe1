// Stand-in for Flutter's interface of a plugin that works with the engine's activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
  void onAttachedToActivity(ActivityPluginBinding binding);

  void onDetachedFromActivity();
}
