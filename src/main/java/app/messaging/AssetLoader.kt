/*
 * Keeps loader state in untyped fields whose contents depend on the constructor used. The first
 * constructor stores an Executor, a CompressionListener, a string and a file, and picks
 * SDK-specific keys. The second stores NavigationOptions, LoaderState markers, lazy values and a
 * Callback. post casts worker to Executor and runs a ReadTask with this loader on it. reset reads
 * fileProvider and callback in the form the second constructor gives them. openAssetStream reports
 * compressed-asset failures to the handler.
 */
package app.messaging

import android.content.res.AssetManager
import android.os.Build
import app.loader.EmptyValue
import app.loader.LoaderState
import app.routes.dispatch.RouteLambda
import app.state.StateHolder
import app.util.Callback
import app.util.Registry
import com.mapbox.navigation.base.options.NavigationOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor

class AssetLoader {
    @JvmField
    var active = false
    @JvmField
    val worker: Any
    @JvmField
    val mostRecentHandler: Any
    @JvmField
    var cacheKeyBytes: Any? = null
    @JvmField
    var key: Any? = null
    @JvmField
    val helpersForReporting: Any?
    @JvmField
    var fileProvider: Any? = null
    @JvmField
    var callback: Any? = null

    constructor(
        am: AssetManager,
        exec: Executor,
        handler: CompressionListener,
        cacheKeyBytes: String,
        key: File
    ) {
        active = false
        worker = exec
        this.mostRecentHandler = handler
        this.cacheKeyBytes = cacheKeyBytes
        this.key = key

        val sdk = Build.VERSION.SDK_INT
        // API 31 and up map to API_31. Below that, only N through R have keys: SDK 29 (Q) gets
        // API_28, and anything below N gets null.
        helpersForReporting = if (sdk >= Build.VERSION_CODES.S) {
            ApiByteKeys.API_31
        } else {
            when (sdk) {
                Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1 -> ApiByteKeys.API_24
                Build.VERSION_CODES.O -> ApiByteKeys.API_26
                Build.VERSION_CODES.O_MR1 -> ApiByteKeys.API_27
                Build.VERSION_CODES.P, Build.VERSION_CODES.Q, Build.VERSION_CODES.R -> ApiByteKeys.API_28
                else -> null
            }
        }
    }

    constructor(nm: NavigationOptions) {
        worker = nm
        mostRecentHandler = LoaderState.DEFAULT
        helpersForReporting = lazy(EmptyValue.INSTANCE)
        fileProvider = lazy(RouteLambda(14, this))
        cacheKeyBytes = LoaderState.IDLE
        callback = Callback(1, this)
    }

    fun post(what: Int, reason: Serializable?) {
        (worker as Executor).execute(ReadTask(what, 0, this, reason))
    }

    fun reset() {
        // The lazy state holder is only read while active, so an inactive reset never creates it.
        if (active) ((fileProvider as Lazy<*>).value as StateHolder).current = null
        active = false
        cacheKeyBytes = LoaderState.DETACHED
        val subscription = key as Registry?
        if (subscription != null) {
            val callback = this.callback as Callback
            @Suppress("UNCHECKED_CAST")
            (subscription.callbacks as ArrayList<Any?>).remove(callback)
            subscription.detach(callback)
        }
        // Clearing key makes a repeated reset skip the unsubscribe step.
        key = null
    }

    @Throws(IOException::class)
    fun openAssetStream(
        themeContext: AssetManager,
        filepath: String,
    ): FileInputStream? {
        try {
            val resolver = themeContext.openFd(filepath)
            return resolver.createInputStream()
        } catch (e: FileNotFoundException) {
            // Report assets that are stored compressed
            val message = e.message
            // Only a FileNotFoundException whose message mentions compression notifies the
            // handler. Null is returned either way, and other IOExceptions propagate to the
            // caller.
            if (message != null && message.contains("compressed")) {
                (mostRecentHandler as CompressionListener).onCompressed()
            }
            return null
        }
    }
}
