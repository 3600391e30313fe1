// Stands in for the fused location client: the last known location from the platform's LocationManager.
package com.google.android.gms.internal.auth

import android.content.Context
import android.location.LocationManager
import replay.LastLocationListener

class m_2(private val context: Context) {
    /** Hands the newest last known location of any provider to listener. */
    @SuppressWarnings("MissingPermission")
    fun a(listener: LastLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        listener.onLocation(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
    }

    companion object {
        @JvmStatic
        fun o(context: Context) = m_2(context)
    }
}
