/*
 * Writes one Boolean under the given key into the DataStore reached through the store's context,
 * replacing any earlier value under that key.
 */
package app.data.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

suspend fun saveBooleanPreference(key: String, store: PreferenceStore, value: Boolean) {
    val preferenceKey = booleanPreferencesKey(key)

    val dataStore = store.context.dataStore
    dataStore.edit { preferences -> preferences[preferenceKey] = value }
}
