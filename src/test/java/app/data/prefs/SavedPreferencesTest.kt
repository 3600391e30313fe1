/*
 * Saves one value of each supported kind through the save helpers into a PreferenceStore. It then
 * reads one DataStore snapshot and confirms each key holds what was written. runBlocking lets the
 * suspending saves and the first() read run in order inside a plain JUnit test.
 */
package app.data.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SavedPreferencesTest {
    @Test
    fun eachSaverStoresItsValue() = runBlocking {
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        // The boolean, double and long savers take the key before the store, while the string
        // savers take the store first.
        saveBooleanPreference("dark", store, true)
        saveDoublePreference("zoom", store, 14.5)
        saveLongPreference("since", store, 42L)
        saveStringPreference(store, "language", "de")
        // Both pair savers store plain strings, so their values are read back through
        // stringPreferencesKey.
        saveStringPairPreference(store, "units", "metric")
        saveStringPairPreferenceAlt(store, "voice", "off")

        // first() takes the current snapshot, which is read only after all six saves have
        // returned.
        val saved = store.context.dataStore.data.first()
        assertEquals(true, saved[booleanPreferencesKey("dark")])
        assertEquals(14.5, saved[doublePreferencesKey("zoom")])
        assertEquals(42L, saved[longPreferencesKey("since")])
        assertEquals("de", saved[stringPreferencesKey("language")])
        assertEquals("metric", saved[stringPreferencesKey("units")])
        assertEquals("off", saved[stringPreferencesKey("voice")])
    }
}
