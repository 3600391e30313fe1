package viewcompat

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.messaging.ContentPayload

/** Builds a ContentInfoWrapper. */
interface ContentBuilder {
    fun buildContent(): ContentInfoWrapper
    fun setExtras(bundle: Bundle?)
    fun setFlags(flags: Int)
    fun setLinkUri(uri: Uri?)
}

/** Content passed between views, over its platform ContentInfo. */
class ContentInfoWrapper(@JvmField val payload: ContentPayload)

/** Window insets over androidx's WindowInsetsCompat; equal when the insets are. */
class InsetsCompat(@JvmField val insets: WindowInsetsCompat) {
    @JvmField
    val impl = Impl()

    fun topInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

    override fun equals(other: Any?) = other is InsetsCompat && other.insets == insets

    override fun hashCode() = insets.hashCode()

    inner class Impl {
        fun isConsumed(): Boolean = insets.isConsumed
    }
}

/** Told of the window insets a view is given; returns the insets left. */
interface InsetsListener {
    fun onApplyWindowInsets(view: View?, insets: InsetsCompat): InsetsCompat
}
