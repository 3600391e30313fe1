// Stand-in for Play services' Feature (obfuscated name): a service feature's name and version.
package com.google.android.gms.common;

public final class d_2 {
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
