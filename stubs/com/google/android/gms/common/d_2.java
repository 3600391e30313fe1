// Stands in for Play services' feature record, under the name the code calls: a feature's name
// and the version the service offers.
package com.google.android.gms.common;

public class d_2 {
  public final String o;
  private final long version;

  public d_2(String name, long version) {
    this.o = name;
    this.version = version;
  }

  public long b() {
    return version;
  }
}
