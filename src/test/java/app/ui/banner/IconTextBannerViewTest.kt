/*
 * IconTextBannerView built with zero style arguments must still inflate a layout with a
 * background, an empty untinted icon and 16sp text. Text shown through ShowTextAction stays
 * visible for exactly two seconds of main-looper time, then turns invisible. After that,
 * ClearTextAction empties it.
 */
package app.ui.banner

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.overlay.ClearTextAction
import app.ui.overlay.ShowTextAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IconTextBannerViewTest {
    /**
     * The application is wrapped in an AppCompat theme so the theme attributes the banner's layout
     * reads can resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun bannerInflatesItsLayoutAndFallsBackToTheDarkBubbleAndBody1() {
        val banner = IconTextBannerView(context, 0, 0)
        assertNotNull(banner.background)
        assertNull(banner.iconImage.drawable)
        assertNull(banner.iconImage.imageTintList)
        // 16sp in pixels is 16 times scaledDensity, compared within 0.01.
        assertEquals(16f * context.resources.displayMetrics.scaledDensity, banner.textView.textSize, 0.01f)
        assertTrue(banner.containerView.indexOfChild(banner.textView) >= 0)
    }

    @Test
    fun bannerTextIsShownThenHiddenAfterTwoSecondsAndCleared() {
        val banner = IconTextBannerView(context, 0, 0)
        ShowTextAction(banner.textBanner, "Turn left", 0, 0).invoke()
        assertEquals("Turn left", banner.textView.text.toString())
        assertEquals(View.VISIBLE, banner.textView.visibility)

        // Idling 1999 ms and then 1 ms pins the hide delay at exactly 2000 ms: one millisecond
        // short, the text is still visible.
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, banner.textView.visibility)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.INVISIBLE, banner.textView.visibility)
        assertFalse(banner.textBanner.visible)

        ClearTextAction(banner.textBanner, 0).invoke()
        assertEquals("", banner.textView.text.toString())
    }
}
