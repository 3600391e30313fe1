// Stand-in for the Flutter engine, a host that no registry serves: no Dart VM runs here. It holds
// what the app's Android side hands to it, so that the project's code can run.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
  private final Context context;

  public FlutterEngine(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
