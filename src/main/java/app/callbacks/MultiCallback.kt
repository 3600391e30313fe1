/*
 * One class stands in for many single-method callback interfaces, and the state integer passed at
 * construction picks what each method does. Methods that branch on state return fixed values,
 * fresh collections, parsed shield sprites or shared defaults, or they log errors. The database
 * query in apply and two of the run overloads ignore state completely. No mutable state is shared
 * between methods; the only shared object is the lazily created Factory instance used by create.
 */
package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.util.Base64

import app.navigation2.NavUtils

import app.ui.overlay.OverlayCallback

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.mapbox.api.directions.v5.models.ShieldSprites
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.EventsServiceError
import com.mapbox.common.EventsServiceResponseCallback
import com.mapbox.common.location.AndroidLiveTrackingClient
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.common.location.LocationError

import java.net.HttpURLConnection
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import util.views.TextCodec

import app.components.ValueProvider
import app.components.QualifiedKey

import app.container.DependencyContainer

import app.factory.ComponentFactory

import app.handlers.TaskResultHandler

import app.routeline.DefaultError
import app.routeline.ErrorInfo

import app.outcome.Completion

import app.priority.PriorityMapper

import app.events.EventBuilder

import app.transport.TransportContext

import app.registry.Tag
import app.registry.Factory
import app.registry.Component

import app.defaults.Defaults

import app.wrappers.Wrapper

// The state selects which of the callbacks this instance acts as.
class MultiCallback(
    val state:Int
) : ValueProvider, OverlayCallback, Expected.Action<Any?>, TaskResultHandler,
    EventsServiceResponseCallback, Expected.Transformer<Any?, Any?>, ComponentFactory,
    ObjectConstructor<Any?>, LocationClientStartStopCallback {
    /**
     * State 3 returns 403 (HTTP_FORBIDDEN) and every other state returns -1, whatever the task
     * holds.
     */
    override fun onTaskResult(task: Task<*>): Any? {
        when (state) {
            3 -> {
                return HttpURLConnection.HTTP_FORBIDDEN
            }
            else -> {
                return -1
            }
        }
    }

    /**
     * For any state other than 8, 9 and 13, Value must be a LocationError, or the cast in the last
     * branch throws ClassCastException.
     */
    override fun invoke(Value: Any?): Any? {
        when (state) {
            8 -> {
                return ExpectedFactory.createError<DefaultError, Any?>(DefaultError())
            }
            9 -> {
                val error = Value as ErrorInfo
                NavUtils.logError(error.message, "MbxRouteLineView")
                return Completion.INSTANCE
            }
            13 -> {
                val byteData = Value as ByteArray
                // The bytes are decoded with TextCodec.charset into a JSON string before
                // ShieldSprites.fromJson parses it.
                val jsonString: String = byteData.toString(TextCodec.charset)
                return ShieldSprites.fromJson(jsonString)
            }
            else -> {
                return AndroidLiveTrackingClient.e(Value as LocationError)
            }
        }
    }
    override fun apply(db: Any): Any {
        val db = (db as SQLiteDatabase)
        // The join keeps only transport contexts that at least one event points to, and distinct
        // stops a context with many events from appearing more than once; columns 1 to 3 are read
        // below by index.
        val cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray<String>())
        val contexts:MutableList<TransportContext> = ArrayList()
        try {
            while (cursor.moveToNext()) {
                val builder: EventBuilder = TransportContext.builder()
                builder.withBackendName(cursor.getString(1))
                builder.priority = PriorityMapper.toPriority(cursor.getInt(2))
                val extras: String? = cursor.getString(3)
                // A null extras column stays null; otherwise the stored text is Base64-decoded
                // with flags 0, the default mode.
                builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                contexts.add(builder.build())
            }
        } finally {
            // Closing in finally frees the cursor even when building a row throws.
            cursor.close()
        }
        return contexts
    }

    /**
     * States 18 to 25 each pick one collection type, and any other state, such as 0 or 26, falls
     * through to a LinkedTreeMap; each call returns a new empty instance.
     */
    override fun construct(): Any? {
        when (state) {
            18 -> {
                return TreeSet<Any?>()
            }
            19 -> {
                return LinkedHashSet<Any?>()
            }
            20 -> {
                return java.util.ArrayDeque<Any?>()
            }
            21 -> {
                return ArrayList<Any?>()
            }
            22 -> {
                return ConcurrentSkipListMap<Any?, Any?>()
            }
            23 -> {
                return ConcurrentHashMap<Any, Any>()
            }
            24 -> {
                return TreeMap<Any?, Any?>()
            }
            25 -> {
                return LinkedHashMap<Any?, Any?>()
            }
            else -> {
                return LinkedTreeMap<Any?, Any?>()
            }
        }
    }

    override fun create(container: DependencyContainer): Any {
        when (state) {
            0 -> {
                return FirebaseInstallationsRegistrar.a(container)
            }
            else -> {
                // Every state except 0 builds a Component from the set of values bound to the Tag
                // key plus one shared Factory.
                val set = container.setOf(QualifiedKey.of(Tag::class.java))

                // Lazily created shared factory (double-checked locking)
                var factory = Factory.INSTANCE
                if (factory == null) {
                    synchronized(Factory::class.java) {
                        factory = Factory.INSTANCE
                        // The check is repeated inside the lock so that a thread that waited does
                        // not replace an instance another thread has just stored.
                        if (factory == null) {
                            factory = Factory(0)
                            Factory.INSTANCE = factory
                        }
                    }
                }
                // The factory cannot be null here, because both null branches above assign it.
                return Component(set, factory!!)
            }
        }
    }

    override fun run(e: EventsServiceError?) {
        // A null error means no failure, so nothing is logged.
        if (e != null) {
            NavUtils.logError("Failed to send Turnstile event: $e", "MapboxMetricsReporter")
        }
    }

    /**
     * The argument is ignored, and every call logs the same message.
     */
    override fun run(Value: Any?) {
        NavUtils.logError(
            "An arrow must have at least 2 points.",
            "MapboxRouteArrowView")
    }

    override fun run(error: LocationError?) {
        when (state) {
            28 -> BaseLiveTrackingClient.a(error)
            else -> BaseLiveTrackingClient.c(error)
        }
    }

    /**
     * State 1 returns the shared Defaults.INSTANCE itself; other states wrap that same instance in
     * a new Wrapper on each call.
     */
    override fun get(): Any {
        when (state) {
            1 -> {
                return Defaults.INSTANCE
            }
            else -> {
                return Wrapper(Defaults.INSTANCE)
            }
        }
    }
}
