package channels

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Answers the localization channel: the app's string resource of a name, in a locale when one is given. */
class Factory(private val context: Context) {
    fun getString(key: String, locale: String?): String? {
        var localized = context
        if (locale != null) {
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale.forLanguageTag(locale))
            localized = context.createConfigurationContext(config)
        }
        val id = localized.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) localized.resources.getString(id) else null
    }
}
