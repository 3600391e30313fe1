/*
 * Gson asks this factory for every type, and each request is handed to the directions models' own
 * adapter factory, whose answer, including null for types it does not cover, goes straight back.
 */
package app.factory

import app.adapter.BaseAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.mapbox.api.directions.v5.models.DirectionsJsonObject

/** The directions models' adapters (annotations, incidents, closures, routes, waypoints). */
class ModelAdapterFactory : BaseAdapterFactory() {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        DirectionsJsonObject.ADAPTERS.create(gson, type)
}
