package app.plugin

import android.content.Context
import app.host.Activity
import app.navigation.NavigationPlatformView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * The navigation plugin: NavUtils sends its events to the sink the Dart side listens with, and
 * the Dart side's navigation views are NavigationPlatformViews in the engine's activity.
 */
class NavigationPlugin : FlutterPlugin, EventChannel.StreamHandler, ActivityAware {
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        EventChannel(binding.binaryMessenger, EVENT_CHANNEL).setStreamHandler(this)
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE, ViewFactory(binding.binaryMessenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.binaryMessenger.setMessageHandler(EVENT_CHANNEL, null)
        eventSink = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity as Activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    private inner class ViewFactory(private val messenger: BinaryMessenger) : PlatformViewFactory() {
        override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
            NavigationPlatformView(context, checkNotNull(activity) { "no activity" }, null, messenger, viewId, args, VIEW_TYPE)
    }

    companion object {
        const val EVENT_CHANNEL = "navigation/events"
        const val VIEW_TYPE = "navigation/view"

        @JvmStatic
        var eventSink: EventChannel.EventSink? = null
    }
}
