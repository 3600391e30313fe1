/*
 * A callable that sets the holder's text and makes its view visible. It then posts a callback
 * built from the holder and the anchor coordinates to the holder's handler, to run 2000 ms later.
 */
package app.ui.overlay

import android.os.Handler
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import voice.TextBannerHolder

class ShowTextAction(private val holder: TextBannerHolder, private val text: String, private val anchorX: Int, private val anchorY: Int) : () -> Unit {
    override fun invoke() {
        (holder.textView as AppCompatTextView).text = text
        (holder.textView as AppCompatTextView).visibility = View.VISIBLE
        (holder.handler as Handler).postDelayed(com.mapbox.maps.b_2(holder, anchorX, anchorY, 1), 2000L)
    }
}
