package app.flow

import android.view.ViewGroup
import app.navigation.ui.ValueCollector

class ViewGroupFunction(
    private val group: ViewGroup,
    private val kind: Int
) : Function1<ValueCollector, Any?> {

    /**
     * The result is the same for every kind value: the group is always collected.
     */
    override fun invoke(p1: ValueCollector): Any? = when (kind) {
        0 -> p1.collect(group)
        1 -> p1.collect(group)
        2 -> p1.collect(group)
        else             -> p1.collect(group)
    }
}
