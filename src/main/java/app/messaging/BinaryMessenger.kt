package app.messaging

/** The plugin's messenger to the Dart side. */
typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
