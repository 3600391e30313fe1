/*
 * ArrowHelper has several constructors, each taking a different collaborator, and each test drives
 * one of them. The roles are: adding maneuver-arrow layers and icons to a map style, dispatching a
 * key event to a fallback once enough receivers have answered, picking text direction from the
 * first strong character, playing the scan beep, returning a sign-in result, closing a menu and
 * its popups, and completing a result with the first error only.
 */
package arrow

import actionbar.MenuHolder
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.widget.ActionMenuView
import arrowoptions.ArrowOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.journeyapps.barcodescanner.CaptureActivity
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addPersistentLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import concurrent.ArrowHost
import input.ArrowOwner
import input.KeyEventHandler
import keyboard.KeyEventState
import menu.MenuBuilder
import menu.MenuPopupHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import signin.SignInHubHolder
import text.RtlTarget
import widget.ActionMenuPresenter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ArrowHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun icon() = BitmapDrawable(context.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

    @Test
    fun maneuverArrowIsAddedAboveTheGivenLayerAndItsSourceUpdated() {
        val style = Style()
        style.addPersistentLayer(LineLayer("road", "streets"))
        val helper = ArrowHelper(ArrowOptions(0xFF0000, 0x000000, icon(), icon(), "road"))
        helper.addArrowLayers(style)

        // The four arrow layers follow the layer named in the options, casings first, so the shaft
        // and head draw above their casings.
        assertEquals(listOf("road", "mapbox-navigation-arrow-shaft-casing-layer", "mapbox-navigation-arrow-head-casing-layer",
            "mapbox-navigation-arrow-shaft-layer", "mapbox-navigation-arrow-head-layer"), style.layers.map { it.layerId })
        assertEquals(setOf("mapbox-navigation-arrow-head-icon-casing", "mapbox-navigation-arrow-head-icon"), style.images.keys)
        val shaft = style.layers[1]
        // A second call finds every layer present and keeps the existing layer objects rather than
        // rebuilding them.
        helper.addArrowLayers(style)
        assertSame("nothing missing: no rebuild", shaft, style.layers[1])

        val head = Feature.fromGeometry(Point.fromLngLat(1.0, 2.0))
        ArrowHelper.setSourceFeature(style, "mapbox-navigation-arrow-head-source", head)
        assertSame(head, (style.sources["mapbox-navigation-arrow-head-source"] as GeoJsonSource).data)
    }

    @Test
    fun keyEventFallsBackOnceWhenNoReceiverHandledIt() {
        val unhandled = ArrayList<KeyEvent>()
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
        // With a count of 2, the first unhandled answer leaves the fallback idle and the second
        // one triggers it.
        val state = KeyEventState(event, 2, KeyEventHandler { unhandled.add(it) })
        val first = ArrowHelper(state)
        first.onKeyEventHandled(false)
        assertTrue(unhandled.isEmpty())
        ArrowHelper(state).onKeyEventHandled(false)
        assertEquals(listOf(event), unhandled)
        // A further answer from a helper that has already answered throws IllegalStateException.
        try {
            first.onKeyEventHandled(true)
            fail()
        } catch (expected: IllegalStateException) {
        }

        // Once one receiver reports the event handled, a later unhandled answer no longer reaches
        // the fallback, so the list keeps one event.
        val handledState = KeyEventState(event, 2, KeyEventHandler { unhandled.add(it) })
        ArrowHelper(handledState).onKeyEventHandled(true)
        ArrowHelper(handledState).onKeyEventHandled(false)
        assertEquals(1, unhandled.size)
    }

    @Test
    fun textDirectionFollowsTheFirstStrongCharacter() {
        val helper = ArrowHelper(RtlTarget(), true)
        assertTrue(helper.isRtlText("\u05e9\u05dc\u05d5\u05dd", 4))
        // The first strong character decides, so a leading Latin letter makes the text
        // left-to-right despite the Hebrew letter after it.
        assertFalse(helper.isRtlText("abc \u05e9", 5))
        // Digits carry no strong direction, so the result is the default passed to the
        // constructor, true here.
        assertTrue("no strong character: the default", helper.isRtlText("123", 3))
        // Without an RtlTarget the helper answers false even for Hebrew text.
        assertFalse("no target: the default", ArrowHelper(5).isRtlText("\u05e9", 1))
    }

    @Test
    fun scanBeepPlaysTheRawResource() {
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).get()
        val helper = ArrowHelper(activity)
        // Once the helper exists, the activity's volume keys control the music stream.
        assertEquals(android.media.AudioManager.STREAM_MUSIC, activity.volumeControlStream)
        // The raw resource with this id must open with a non-zero length.
        val fd = context.resources.openRawResourceFd(2131755009)
        assertTrue(fd.length > 0)
        fd.close()
        // Every data source reports a 100 ms duration and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        helper.playSelectionSound()
    }

    @Test
    fun signInHubReturnsItsResultAndFinishes() {
        val activity = Robolectric.buildActivity(SignInHubActivity::class.java).setup().get()
        activity.r = 7
        // A null argument is enough: the result code checked below comes from the activity's
        // state, not from the argument.
        ArrowHelper(ArrowOwner(), SignInHubHolder(activity)).onChanged(null)
        assertEquals(7, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingTheMenuDismissesItsPopupsAndTellsTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = ArrayList<String>()
        // A dynamic proxy records each Window.Callback call with its first argument, answering
        // true for boolean methods and null otherwise.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, args ->
            calls.add(m.name + " " + args?.get(0)); if (m.returnType == Boolean::class.javaPrimitiveType) true else null
        } as Window.Callback
        // The popup is shown first so the test can see that closing the menu dismisses it.
        val popup = PopupWindow(activity).apply { showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0) }
        val menuView = ActionMenuView(activity)
        ActionMenuPresenter(null, MenuPopupHelper(popup)).setMenuView(menuView)
        val helper = ArrowHelper(3, MenuHolder(MenuHolder.DecorToolbar(MenuHolder.Toolbar(menuView)), callback))
        val menu = MenuBuilder(activity)

        // Opening a submenu reports onMenuOpened to the window callback and returns true.
        assertTrue(helper.onOpenSubMenu(menu))
        helper.onCloseMenu(menu, true)
        assertFalse(popup.isShowing)
        // Exactly these two callbacks must arrive, in this order, with the same first argument.
        assertEquals(listOf("onMenuOpened 108", "onPanelClosed 108"), calls)
    }

    @Test
    fun errorCompletesTheResultOnlyOnce() {
        // Both helpers share one host. The first error completes its result and marks it handled,
        // and the second error is dropped, so the target stays the first exception.
        val host = ArrowHost()
        val first = IllegalStateException("first")
        ArrowHelper(3, host).completeWithError(first)
        ArrowHelper(3, host).completeWithError(IllegalStateException("second"))
        assertTrue(host.completion.handled)
        assertSame(first, host.completion.target)
    }
}
