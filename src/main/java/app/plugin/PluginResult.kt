package app.plugin

typealias PluginResult = channel.CallResult
