package app.privilio

import app.flow.PriviLioBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects trip progress updates and renders them. */
fun ShowPriviLioAltLambda(
    flow: Flow<Any?>,
    binding: PriviLioBinding,
): suspend CoroutineScope.() -> Unit = {
    flow.collect(
        PriviLioRenderer(
            binding = binding,
            mode = 1,
        ),
    )
}
