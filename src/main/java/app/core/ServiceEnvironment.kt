package app.core

import android.content.Context
import app.base.BaseProvider
import app.services.ServiceRegistry

/** What a running service can reach: its settings, worker, registry, context and provider. */
interface ServiceEnvironment {
    fun getSettings(): ServiceSettings

    fun getWorker(): ServiceWorker

    fun getRegistry(): ServiceRegistry

    fun getContext(): Context

    fun getProvider(): BaseProvider
}
