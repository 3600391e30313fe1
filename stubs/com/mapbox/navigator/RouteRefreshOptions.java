// Stands in for the native navigator's route refresh request options.
package com.mapbox.navigator;

import java.io.Serializable;

public final class RouteRefreshOptions implements Serializable {
    private final int legIndex;

    public RouteRefreshOptions(int legIndex) { this.legIndex = legIndex; }

    public int getLegIndex() { return legIndex; }
}
