package gmsutil

import gmsapi.ListenerToken
import holders.ListenerRegistration
import java.util.concurrent.Executor

object HolderFactory {
    /** Registers [listener] to be called on [factory], an Executor, under a key made from the tag. */
    @JvmStatic
    fun create(listener: Any, tag: String, factory: Any): Any? =
        ListenerRegistration(listener, factory as Executor, ListenerToken(listener, tag))
}
