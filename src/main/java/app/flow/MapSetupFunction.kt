/*
 * Dispatches on kind to one of five two-argument behaviours, casting p1, p2 and the captured
 * instance to the types that branch needs, so callers must pair each kind with matching arguments.
 * Kind 0 builds a map debug object or a do-nothing navigation observer. Kind 1 is a fold step that
 * checks one element of an emitting coroutine context against the FlowHost's context. Kind 2 folds
 * an Expected into lambdas bound to a continuation. The last two configure text-to-speech audio.
 */
@file:Suppress("INVISIBLE_REFERENCE") // ChildJob is kotlinx-internal

package app.flow

import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.map.DispatchLambda
import app.map.MapDebugObject
import app.map.route.ChildJob
import app.options.Options
import app.route.ErrorLambda
import app.support.AudioAttributesProvider
import app.support.ExpectedHandler
import app.registry.Factory
import app.support.FlowHost
import app.support.MapAdapter
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class MapSetupFunction(
    private val kind: Int,
    private val instance: Any?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val needDefaultServices = p1 as Boolean
            val options = p2 as Options

            if (needDefaultServices) {
                instance as MapView
                val mapboxMap: MapboxMap = instance.getMapboxMap()

                val mapView = MapAdapter(mapboxMap)
                val factory = Factory(29)
                val builder = MapDebugObject(1)
                builder.mapboxMap = mapboxMap
                builder.options = options
                builder.mapAdapter = mapView
                builder.factory = factory
                builder
            } else {
                NavigationObserver()
            }
        }

        1 -> {
            val value = p1 as Int
            val context = p2 as CoroutineContext.Element
            val key = context.key
            val x0: CoroutineContext = (instance as FlowHost).context
            val y0 = x0[key]

            // For the Job key, the emitting job must reach the host's job through ChildJob parents
            // only. For example, a ChildJob whose parent is the host job passes, but an unrelated
            // job that is not a ChildJob stops the walk early and throws.
            if (key === Job) {
                val c0 = y0 as Job?
                var childJob = context as Job?
                while (childJob != null) {
                    if (childJob === c0 || childJob !is ChildJob) break
                    childJob = childJob.parent
                }
                if (childJob !== c0) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $childJob, expected child of $c0.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // Only a non-null host job adds to the count. With no host job, a chain of
                // ChildJobs that ends at null also passes but leaves the value unchanged.
                if (c0 != null) value + 1 else value
            } else {
                // Any other element must be the very instance the host holds. A value of 3 becomes
                // 4, and a different instance yields Int.MIN_VALUE.
                if (context === y0) value + 1 else Int.MIN_VALUE
            }
        }

        2 -> {
            val continuation = p1 as Continuation<*>
            @Suppress("UNCHECKED_CAST")
            val value = p2 as Expected<Any?, Any?>
            val handler = instance as ExpectedHandler

            value.fold(
                DispatchLambda(7, handler, continuation),
                ErrorLambda(15, continuation)
            )
            Unit
        }

        3 -> {
            val textToSpeech = p1 as TextToSpeech
            val bundle = p2 as Bundle
            val audioAttributes = (instance as AudioAttributesProvider).get(2)

            textToSpeech.setAudioAttributes(audioAttributes)
            Unit
        }

        else -> {
            val textToSpeech = p1 as TextToSpeech
            val bundle = p2 as Bundle

            bundle.putString(
                TextToSpeech.Engine.KEY_PARAM_STREAM,
                3.toString()
            )
            Unit
        }
    }
}
