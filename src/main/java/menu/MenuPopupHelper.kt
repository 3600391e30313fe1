package menu

import android.widget.PopupWindow

/** A menu's popup window. */
class MenuPopupHelper(val popup: PopupWindow) {
    fun isShowing() = popup.isShowing
}
