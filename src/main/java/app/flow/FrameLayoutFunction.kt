package app.flow

import android.widget.FrameLayout
import app.navigation.ui.ValueCollector

class FrameLayoutFunction(
    private val layout: FrameLayout,
    private val kind: Int
) : Function1<ValueCollector, Any?> {

    /**
     * Every kind, including unknown ones, collects the same layout, so kind never changes the
     * result.
     */
    override fun invoke(p1: ValueCollector): Any? = when (kind) {
        0 -> p1.collect(layout)
        1 -> p1.collect(layout)
        2 -> p1.collect(layout)
        3 -> p1.collect(layout)
        4 -> p1.collect(layout)
        else             -> p1.collect(layout)
    }
}
