/*
 * Wraps a ViewGroup as a one-argument function: every kind, listed or not, passes the group to
 * collector.collect and returns the result.
 */
package app.flow

import android.view.ViewGroup
import app.navigation.ui.ValueCollector

class ViewGroupFunction(
    private val group: ViewGroup,
    private val kind: Int
) : Function1<ValueCollector, Any?> {

    override fun invoke(collector: ValueCollector): Any? = when (kind) {
        0 -> collector.collect(group)
        1 -> collector.collect(group)
        2 -> collector.collect(group)
        else -> collector.collect(group)
    }
}
