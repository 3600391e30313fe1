// Stand-in for a helper of the navigation view's store (obfuscated name): sets the route origin.
package com.google.android.gms.internal.measurement;

import com.mapbox.geojson.Point;
import navimpl.NavStore;

public final class G1_2 {
  public static void x(NavStore store, Point origin) {
    store.dispatch(origin);
  }
}
