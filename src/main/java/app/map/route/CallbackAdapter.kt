/*
 * Runs one of two callback paths chosen by kind. Kind 0 passes the Expected result's value to a
 * MapAdapterValue built from the controller's line renderer and the style, then logs any error.
 * Any other kind resumes the holder with the stored payload.
 */
package app.map.route

import android.util.Log
import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style
import app.routeline.ErrorInfo
import events.CallbackEvent
import mapadapter.MapAdapterValue

class CallbackAdapter(
    private val kind: Int,
    private val holder: Any?,
    private val payload: Any?
) : i7.Consumer<Any?> {

    override fun accept(input: Any?) {
        val state = payload
        when (kind) {
            0 -> {
                // Casts follow kind unchecked, so kind 0 with any other argument types throws
                // ClassCastException.
                val expected = input as Expected<*, *>
                val controller = holder as MapRouteController
                val style = state as Style
                expected.onValue(MapAdapterValue(controller.lineRenderer, style))
                val error = expected.error as ErrorInfo?
                if (error != null) {
                    Log.e("J", error.message, null)
                }
            }
            else -> {
                // Resumes with the value captured at creation, not with the callback argument.
                val dispatcher = holder as J9.CancellableContinuation
                dispatcher.resume(state as CallbackEvent)
            }
        }
    }
}
