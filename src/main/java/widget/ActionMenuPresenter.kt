/*
 * Links action menu views to their presenter through a weak map, so a view can find its presenter,
 * and hides the overflow popup on request.
 */
package widget

import androidx.appcompat.widget.ActionMenuView
import menu.MenuPopupHelper
import java.util.WeakHashMap

/** Presents an action menu view's overflow and action-button popups. */
class ActionMenuPresenter(val overflowPopup: MenuPopupHelper?, val actionButtonPopup: MenuPopupHelper?) {
    fun setMenuView(view: ActionMenuView) {
        presenters[view] = this
    }

    fun hideOverflowMenu(): Boolean {
        val popup = overflowPopup ?: return false
        // Read before dismissing, so the return value says whether the popup was showing.
        val showing = popup.isShowing()
        popup.popup.dismiss()
        return showing
    }

    companion object {
        private val presenters = WeakHashMap<ActionMenuView, ActionMenuPresenter>()

        @JvmStatic
        fun of(view: ActionMenuView): ActionMenuPresenter? = presenters[view]
    }
}
