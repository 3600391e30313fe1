package app.main

import app.host.Activity
import android.os.Bundle
import app.navigation2.NavUtils
import io.flutter.embedding.engine.FlutterEngine

/** The launcher, hosting the Flutter UI: it creates the Flutter engine and registers the app's plugins on it. */
class MainActivity : Activity() {
    lateinit var flutterEngine: FlutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
        NavUtils.registerGeneratedPlugins(flutterEngine)
    }
}
