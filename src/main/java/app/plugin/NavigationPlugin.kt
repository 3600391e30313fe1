package app.plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

/** The navigation plugin: NavUtils sends its events to the sink the Dart side listens with. */
class NavigationPlugin : FlutterPlugin, EventChannel.StreamHandler {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        EventChannel(binding.binaryMessenger, EVENT_CHANNEL).setStreamHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.binaryMessenger.setMessageHandler(EVENT_CHANNEL, null)
        eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    companion object {
        const val EVENT_CHANNEL = "navigation/events"

        @JvmStatic
        var eventSink: EventChannel.EventSink? = null
    }
}
