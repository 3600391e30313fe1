package settings

/** The plugin's settings from the Dart side. */
object PluginSettings {
    @JvmField
    var darkMode = false
}
