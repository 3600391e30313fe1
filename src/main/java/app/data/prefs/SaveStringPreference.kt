/*
 * Passes the store, key and value unchanged to PreferenceStore.saveValue.
 */
package app.data.prefs

suspend fun saveStringPreference(store: PreferenceStore, key: String, value: String) {
    PreferenceStore.saveValue(store, key, value)
}
