package platformview

import engine.ReplyResult
import java.nio.ByteBuffer

/** What the platform-views channel's calls reach; each call may throw IllegalStateException. */
interface PlatformViewsDelegate {
    fun createHybridView(request: ViewCreationRequest)

    /** Returns the texture id, or -2 when the view fell back to hybrid composition. */
    fun createView(request: ViewCreationRequest): Long

    fun offset(id: Int, top: Double, left: Double)

    fun resize(request: ResizeRequest, callback: ResizeResultCallback)

    fun clearFocus(id: Int)

    fun synchronizeToNativeViewHierarchy(yes: Boolean)

    fun onTouch(event: TouchEvent)

    fun setDirection(id: Int, direction: Int)

    fun dispose(id: Int)
}

/** displayMode: 1 texture, 2 texture with hybrid fallback, 3 hybrid. */
class ViewCreationRequest(
    @JvmField val viewId: Int,
    @JvmField val viewType: String?,
    @JvmField val top: Double,
    @JvmField val left: Double,
    @JvmField val width: Double,
    @JvmField val height: Double,
    @JvmField val direction: Int,
    @JvmField val displayMode: Int,
    @JvmField val params: ByteBuffer?,
)

class ResizeRequest(@JvmField val id: Int, @JvmField val width: Double, @JvmField val height: Double)

/** Replies to a resize call with the size the view got. */
class ResizeResultCallback(private val result: ReplyResult, private val kind: Int) {
    fun onResized(width: Int, height: Int) = result.success(mapOf("width" to width.toDouble(), "height" to height.toDouble()))
}

class TouchEvent(
    @JvmField val viewId: Int,
    @JvmField val downTime: Number,
    @JvmField val eventTime: Number,
    @JvmField val action: Int,
    @JvmField val pointerCount: Int,
    @JvmField val rawPointerProperties: Any?,
    @JvmField val rawPointerCoords: Any?,
    @JvmField val metaState: Int,
    @JvmField val buttonState: Int,
    @JvmField val xPrecision: Float,
    @JvmField val yPrecision: Float,
    @JvmField val deviceId: Int,
    @JvmField val edgeFlags: Int,
    @JvmField val source: Int,
    @JvmField val flags: Int,
    @JvmField val motionEventId: Long,
)
