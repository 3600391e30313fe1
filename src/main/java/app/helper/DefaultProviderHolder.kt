package app.helper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object DefaultProviderHolder {
    /** Provides a new background executor each time it is asked; the graph caches one. */
    @JvmField
    val instance: () -> Any = { Executors.newSingleThreadExecutor() as Executor }
}
