/*
 * A callable that empties the holder's text when mode is 0 and otherwise hides the text view.
 */
package app.ui.overlay

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import voice.TextBannerHolder

class ClearTextAction(private val holder: TextBannerHolder, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> (holder.textView as AppCompatTextView).text = null
            else -> {
                (holder.textView as AppCompatTextView).visibility = View.INVISIBLE
                // Only the hide branch updates the holder's visible flag; clearing the text leaves
                // it unchanged.
                holder.visible = false
            }
        }
    }
}
