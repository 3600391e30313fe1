package bottomsheet

import android.view.View

/** A bottom sheet: its behaviour, whose state 5 is hidden, and its views. */
class BottomSheetWrapper(val behavior: Behavior, val views: Views) {
    class Behavior(var state: Int)

    /** The sheet's container and the coordinator it sits in. */
    class Views(val container: View, val coordinator: View)
}
