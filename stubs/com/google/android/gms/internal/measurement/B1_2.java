// Stands in for the navigation SDK's router-origin mapping, compiled in under this obfuscated name:
// the native navigator's origin to the SDK's.
package com.google.android.gms.internal.measurement;

import com.mapbox.navigator.RouterOrigin;

import routing.RouteOrigin;

public final class B1_2 {
    private B1_2() {}

    public static RouteOrigin m(RouterOrigin origin) {
        switch (origin) {
            case ONLINE: return RouteOrigin.ONLINE;
            case ONBOARD: return RouteOrigin.OFFLINE;
            default: return RouteOrigin.CUSTOM;
        }
    }
}
