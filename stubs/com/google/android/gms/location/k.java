// Stand-in for the Play services location callback (obfuscated name).
package com.google.android.gms.location;

public interface k {
  void onLocationAvailability(LocationAvailability availability);
}
