// Stands in for the navigation SDK's flows of a navigation instance, under an obfuscated name: i its routes.
package com.google.android.gms.internal.auth

import kotlinx.coroutines.flow.Flow

object h_2 {
    @JvmStatic
    fun i(navigation: L5.v_2): Flow<Any?> = navigation.routes
}
