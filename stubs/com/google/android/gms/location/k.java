// Stands in for Play services' location listener, under the name the code calls.
package com.google.android.gms.location;

public interface k {
  void onLocationResult(LocationResult result);

  default void onLocationAvailability(LocationAvailability availability) {}
}
