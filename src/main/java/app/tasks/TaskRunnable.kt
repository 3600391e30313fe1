package app.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import app.core.AppStartup
import app.directions.util.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

/** A task chosen by kind; kind 6 loads emoji metadata for an AppStartup on its executor's thread. */
class TaskRunnable(
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
    @JvmField val executor: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        loadEmojiMetadata()
    }

    /** Loads from the system's emoji font provider; the callback hears the outcome, then the executor stops. */
    private fun loadEmojiMetadata() {
        val callback = callback as LoaderCallback
        val executor = executor as ThreadPoolExecutor
        try {
            val context = (owner as AppStartup).appContext!!
            val request = fontRequest(context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val config = FontConfig(context, request)
            config.setLoadingExecutor(executor)
            config.loader().load(object : LoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo)
                    } finally {
                        executor.shutdown()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    try {
                        callback.onFailed(throwable)
                    } finally {
                        executor.shutdown()
                    }
                }
            })
        } catch (throwable: Throwable) {
            callback.onFailed(throwable)
            executor.shutdown()
        }
    }

    private class FontConfig(context: Context, request: FontRequest) : FontRequestEmojiCompatConfig(context, request) {
        fun loader(): EmojiCompat.MetadataRepoLoader = metadataRepoLoader
    }

    /** The request for the emoji font of the system app that provides it, or null. */
    private fun fontRequest(context: Context): FontRequest? {
        val manager = context.packageManager
        val provider = manager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        @Suppress("DEPRECATION")
        val signatures = manager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures
            ?: return null
        return FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
            listOf(signatures.map { it.toByteArray() }))
    }
}
