package app.main

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/** The launcher: it creates the Flutter engine that the app's plugins run in. */
class MainActivity : Activity() {
    lateinit var flutterEngine: FlutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
    }
}
