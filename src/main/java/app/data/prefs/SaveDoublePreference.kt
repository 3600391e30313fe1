/*
 * Writes one Double under the given key into the DataStore reached through the store's context,
 * replacing any earlier value under that key.
 */
package app.data.prefs

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit

suspend fun saveDoublePreference(key: String, store: PreferenceStore, value: Double) {
    val preferenceKey = doublePreferencesKey(key)

    val dataStore = store.context.dataStore
    dataStore.edit { preferences -> preferences[preferenceKey] = value }
}
