package app.data.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File

private val stores = HashMap<String, DataStore<Preferences>>()

/** The app's settings DataStore; one instance per file, as DataStore requires. */
val Context.dataStore: DataStore<Preferences>
    get() {
        val file = File(applicationContext.filesDir, "datastore/settings.preferences_pb")
        return synchronized(stores) { stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } } }
    }

/** The saved settings of the app, kept in its context's DataStore. */
class PreferenceStore(@JvmField val context: Context) {
    companion object {
        suspend fun saveValue(store: PreferenceStore, key: String, value: String) {
            store.context.dataStore.edit { it[stringPreferencesKey(key)] = value }
        }
    }
}
