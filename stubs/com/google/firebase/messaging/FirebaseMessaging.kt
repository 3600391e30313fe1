// Stands in for Firebase Cloud Messaging: its context (b), app (a), app-version source (i), token store and sync start.
package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FirebaseMessaging(@JvmField val b: Context, @JvmField val a: App) {
    @JvmField
    val i = Metadata(b)

    /** A Firebase app: b its name; a checks it is still in use. */
    class App(@JvmField val b: String) {
        var deleted = false

        fun a() = check(!deleted) { "FirebaseApp was deleted" }
    }

    class Metadata(private val context: Context) {
        /** The app's version code as text. */
        fun a(): String = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
    }

    /** The token store: p its preferences. */
    class Store(@JvmField val p: SharedPreferences)

    /** The token subtype: empty for the default app. */
    fun e(): String = if (a.b == "[DEFAULT]") "" else a.b

    companion object {
        private var store: Store? = null
        private val executor = Executors.newSingleThreadScheduledExecutor()

        @JvmStatic
        @Synchronized
        fun d(context: Context): Store =
            store ?: Store(context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)).also { store = it }

        /** Runs the sync task after the delay. */
        @JvmStatic
        fun b(task: Runnable, delayMs: Long) {
            executor.schedule(task, delayMs, TimeUnit.MILLISECONDS)
        }
    }
}
