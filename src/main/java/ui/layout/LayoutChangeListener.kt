/*
 * Runs after each layout pass. The SearchView branch works out the drop-down geometry from the
 * background's padding and optional icon space. Any kind other than 0 and 1 treats the target as a
 * bottom sheet.
 */
package ui.layout

import android.graphics.Rect
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import bottomsheet.BottomSheetWrapper
import viewutils.RtlUtils

// kind 1 adjusts a SearchView's drop-down, kind 2 repositions a hidden bottom sheet.
class LayoutChangeListener(private val kind: Int, private val target: Any?) : View.OnLayoutChangeListener {

    constructor(bottomSheet: BottomSheetWrapper) : this(2, bottomSheet)

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> throw NullPointerException()
            1 -> {
                (target as SearchView).apply {
                    // Nothing changes while L is at most 1 pixel wide.
                    if (L.width > 1) {
                        val res = context.resources
                        val textMargin = F.paddingLeft
                        val padding = Rect()
                        val isRtl = RtlUtils.isRtl(this)
                        // When d0 is false, no icon space is reserved. Otherwise the icon space is
                        // the icon width plus the text's left padding.
                        val iconSize = if (!d0) 0 else {
                            res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                                    res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                        }
                        D.apply {
                            dropDownBackground.getPadding(padding)
                            // In RTL, only the background padding is offset. In LTR, with
                            // textMargin 16, padding 8 and iconSize 40, the offset is 16 - (8 +
                            // 40) = -32.
                            dropDownHorizontalOffset = if (isRtl) {
                                -padding.left
                            } else {
                                textMargin - (padding.left + iconSize)
                            }
                            dropDownWidth =
                                L.width + padding.left + padding.right + iconSize - textMargin
                        }
                    }
                }
            }
            else -> {
                (target as BottomSheetWrapper).apply {
                    // 5 is the hidden state: move the sheet below the coordinator
                    if (behavior.state == 5) {
                        // The offset is relative to the current layout position, so it is applied
                        // again on each layout change while the sheet is hidden.
                        views.container.offsetTopAndBottom(views.coordinator.height)
                    }
                }
            }
        }
    }
}
