package arrow

import androidx.appcompat.widget.ActionMenuView
import widget.ActionMenuPresenter

/** The presenter that the menu view was handed to. */
internal val ActionMenuView.H: ActionMenuPresenter? get() = ActionMenuPresenter.of(this)
