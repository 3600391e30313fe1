package actionbar

import android.view.Window
import androidx.appcompat.widget.ActionMenuView

/** The support action bar's toolbar (with its menu view) and window callback. */
class MenuHolder(val decorToolbar: DecorToolbar, val windowCallback: Window.Callback) {
    class DecorToolbar(val toolbar: Toolbar)

    class Toolbar(val menuView: ActionMenuView?)
}
