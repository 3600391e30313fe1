/*
 * Writes one Long under the given key into the DataStore reached through the store's context,
 * replacing any earlier value for that key.
 */
package app.data.prefs

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

suspend fun saveLongPreference(key: String, store: PreferenceStore, value: Long) {
    val preferenceKey = longPreferencesKey(key)

    val dataStore = store.context.dataStore
    dataStore.edit { preferences -> preferences[preferenceKey] = value }
}
