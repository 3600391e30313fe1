package app.messaging

import android.content.ClipData
import android.view.ContentInfo

/** A ContentInfo as the compat wrapper reads it. */
interface ContentPayload {
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getSource(): Int
    fun getWrapped(): ContentInfo
}
