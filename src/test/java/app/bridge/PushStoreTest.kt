/*
 * Checks that building MultiPurposeHandler(context, 0) clears the preferences file the first time,
 * creates a no-backup marker file, and leaves the file alone on later builds. It also checks the
 * format of the token key.
 */
package app.bridge

import android.content.Context
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
    /**
     * The marker is kept in the no-backup directory, which Android leaves out of backups, so a
     * restored install has preferences but no marker.
     */
    private val marker = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")

    @Test
    fun restoredPreferencesClearedOnce() {
        prefs.edit().putString("token", "t").commit()
        MultiPurposeHandler(context, 0)
        assertTrue(marker.exists())
        assertEquals(emptyMap<String, Any>(), prefs.all)
        prefs.edit().putString("token", "t2").commit()
        // The marker exists now, so the second build keeps t2.
        MultiPurposeHandler(context, 0)
        assertEquals("t2", prefs.getString("token", null))
    }

    @Test
    fun firstInstallKeepsEmptyPreferencesAndTokenKey() {
        val store = MultiPurposeHandler(context, 0)
        assertEquals(prefs, store.target)
        // The two parts are joined around a fixed "T" with | separators, and "*" is appended at
        // the end.
        assertEquals("a|T|b|*", MultiPurposeHandler.buildTokenKey("a", "b"))
    }
}
