package gmsutil

import app.directions.util.RouteUtils
import java.util.concurrent.Executor

object HolderFactory {
    /** Registers [listener] to be called on [factory], an Executor, under a key made from the tag. */
    @JvmStatic
    fun create(listener: Any, tag: String, factory: Any): Any? =
        RouteUtils.createExecutorListenerHolder(listener, tag, factory as Executor)
}
