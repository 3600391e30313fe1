// Stands in for a helper compiled in under this obfuscated name: a navigation instance's routes (i) and routes result (j) flows.
package com.google.android.gms.internal.auth;

public final class h_2 {
    private h_2() {}

    /** The navigation's routes, as a flow. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static kotlinx.coroutines.flow.Flow<Object> i(com.mapbox.navigation.core.MapboxNavigation navigation) {
        return (kotlinx.coroutines.flow.Flow) navigation.getRoutes();
    }

    /** The navigation's routes results, as a flow. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static kotlinx.coroutines.flow.Flow<Object> j(com.mapbox.navigation.core.MapboxNavigation navigation) {
        return (kotlinx.coroutines.flow.Flow) navigation.getRoutesResult();
    }
}
