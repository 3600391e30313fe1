/*
 * Tests AssetLoader through its two constructors. One takes an asset manager, a poster, a
 * CompressionListener, a string and a file. The other takes NavigationOptions. The first test
 * checks that a missing asset opens to null, and that a result queued with post reaches the
 * listener only when the captured Runnable runs. The second test joins the loader to a Registry,
 * marks it active and fills its lazily created StateHolder. It then calls reset twice to show that
 * the teardown happens once.
 */
package app.messaging

import app.loader.LoaderState
import app.state.StateHolder
import app.util.Callback
import app.util.Registry
import com.mapbox.navigation.base.options.NavigationOptions
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AssetLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Records every callback in the order it arrives, so a test can compare the whole sequence.
     */
    private class Listener : CompressionListener {
        val heard = ArrayList<Any?>()
        override fun onCompressed() { heard.add("compressed") }
        override fun onResult(code: Int, data: Any?) { heard.add(listOf(code, data)) }
    }

    @Test
    fun profileReaderPostsResultsAndGivesNullForAMissingAsset() {
        val listener = Listener()
        val posted = ArrayList<Runnable>()
        // The poster lambda only stores each runnable, so delivery waits until the test runs it.
        val loader = AssetLoader(context.assets, { posted.add(it) }, listener, "key", File("profile"))
        assertArrayEquals(ApiByteKeys.API_31, loader.helpersForReporting as ByteArray)

        assertNull(loader.openAssetStream(context.assets, "dexopt/missing.prof"))
        loader.post(3, "done")
        assertTrue(listener.heard.isEmpty())
        // single() also fails the test unless exactly one runnable was posted.
        posted.single().run()
        assertEquals(listOf<Any?>(listOf(3, "done")), listener.heard)
    }

    @Test
    fun navigationComponentResetClearsItsStateAndUnsubscribes() {
        val loader = AssetLoader(NavigationOptions(context, null))
        val registry = Registry()
        registry.callbacks.add(loader.callback)
        loader.key = registry
        loader.active = true
        val holder = (loader.fileProvider as Lazy<*>).value as StateHolder
        holder.current = "file"

        loader.reset()
        assertNull(holder.current)
        assertEquals(LoaderState.DETACHED, loader.cacheKeyBytes)
        assertTrue(registry.callbacks.isEmpty())
        assertEquals(listOf(loader.callback as Callback), registry.detached)
        // A second reset must not detach the callback again, so the detached list keeps one entry.
        loader.reset()
        assertEquals(1, registry.detached.size)
    }
}
