/*
 * Invoking it collects the wrapped flow into a StyleCollector for the target, suspending until
 * collection ends.
 */
package pipeline

import kotlinx.coroutines.flow.Flow
import routetasks.FlowTarget
import styles.StyleCollector

class FlowCollector(
    private val source: Flow<Any>,
    private val target: FlowTarget
) {

    suspend operator fun invoke() {
        source.collect(StyleCollector(1, target))
    }
}
