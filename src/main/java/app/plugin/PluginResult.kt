package app.plugin

import app.channel.MethodCallMessage

/** A plugin's answer to a method call; the channel host hands it in. */
interface PluginResult : MethodCallMessage {
    fun success(value: Any?)
}
