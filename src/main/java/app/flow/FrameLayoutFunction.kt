/*
 * Wraps a FrameLayout as a one-argument function: for any kind, including values outside 0 to 4,
 * invoke passes the layout to collector.collect and returns that result.
 */
package app.flow

import android.widget.FrameLayout
import app.navigation.ui.ValueCollector

class FrameLayoutFunction(
    private val layout: FrameLayout,
    private val kind: Int
) : Function1<ValueCollector, Any?> {

    override fun invoke(collector: ValueCollector): Any? = when (kind) {
        0 -> collector.collect(layout)
        1 -> collector.collect(layout)
        2 -> collector.collect(layout)
        3 -> collector.collect(layout)
        4 -> collector.collect(layout)
        else -> collector.collect(layout)
    }
}
