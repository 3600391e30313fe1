package app.privilio

import app.flow.PriviLioBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects trip overview results and renders them. */
fun ShowPriviLioLambda(
    flow: Flow<Any?>,
    binding: PriviLioBinding,
): suspend CoroutineScope.() -> Unit = {
    flow.collect(
        PriviLioRenderer(
            binding = binding,
            mode = 0,
        ),
    )
}
